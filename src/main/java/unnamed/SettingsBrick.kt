/*
 * Fills the settings screen's slots with child bricks when it is attached. Some bricks are always
 * placed and others only when feature, experiment or configuration checks pass. Attaching also
 * starts a settings load followed by a logout-controller reset. The brick handles callbacks from
 * the name card, contacts sync and privacy bricks, sending them to the router or the auth
 * activity. The contacts permission uses one request code in three places: its result listener is
 * registered on attach and removed on detach, the request built with that code is sent on each
 * resume, and results go to analytics and then to permissionManager.request.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.view.View
import kotlinx.coroutines.launch

internal class SettingsBrick(
    override val ui: SettingsUi,
    private val analytics: Analytics2,
    private val router: MessengerRouter,
    private val authActivityStarter: AuthActivityStarter,
    private val configuration: ClientConfig2,
    private val environment: MessagingEnvironment,
    private val permissionManager: Dependencies,
    private val personalNameBrick: CardActionController,
    private val personalPhoneBrick: PersonalPhoneBrick,
    private val personalOrganizationsBrick: PersonalOrganizationsBrick,
    private val notificationsSettingsBrick: NotificationsSettingsBrick,
    private val privacySettingsBrick: PrivacySettingsBrick,
    private val contactsSyncStatusBrick: ContactsSyncStatusBrick,
    private val themeSettingsBrick: ThemeSettingsBrick,
    private val zeroScreenSettingsBrick: ProfileZeroScreen,
    private val feedbackBrick: FeedbackBrick,
    private val diskInfoBrick: DiskInfoBrick,
    private val messagingConfiguration: ClientConfig2,
    private val logoutController: LogoutController,
    private val settingsLoader: SettingsLoader?,
    private val experimentConfig: ExperimentConfig,
    private val authorizationObservable: AuthorizeObservable,
) : UiBrick<SettingsUi>(), CardActionController.Callback,
    ContactsSyncStatusBrick.Callback, PrivacySettingsBrick.Callback {

    public override fun onBrickAttach() {
        super.onBrickAttach()
        personalNameBrick.setListener(this)
        // The card's state is restored before it is put into the slot.
        personalNameBrick.restoreState(savedState)
        // The header, notifications and feedback slots are filled on every attach, with no checks.
        ui.headerSlot.replaceBrick(personalNameBrick)
        // Runs on the brick's scope with reset always after load. With no settingsLoader, loading is
        // skipped but reset still runs.
        brickScope.launch {
            settingsLoader?.load(null)
            logoutController.reset()
        }

        if (environment.isPersonalPhoneEnabled()) {
            // A conditional slot is made visible only in the branch that fills it.
            ui.titleSlot.slotView.visibility = View.VISIBLE
            personalPhoneBrick.setOnClick {
                router.openProfileEditor()
            }
            ui.titleSlot.replaceBrick(personalPhoneBrick)
        }
        // When organizations are enabled, the organizations card is shown and the zero-screen card
        // below is left out, so only one of them appears.
        if (ChatChecks.isOrganizationsEnabled(experimentConfig)) {
            ui.nameSlot.slotView.visibility = View.VISIBLE
            ui.nameSlot.replaceBrick(personalOrganizationsBrick)
        }

        ui.phoneSlot.replaceBrick(notificationsSettingsBrick)

        if (environment.isEnabled(FeatureFlag())) {
            privacySettingsBrick.setListener(this)
            ui.emailSlot.slotView.visibility = View.VISIBLE
            ui.emailSlot.replaceBrick(privacySettingsBrick)
        }
        if (shouldShowContactsSync()) {
            contactsSyncStatusBrick.setListener(this)
            ui.loginSlot.slotView.visibility = View.VISIBLE
            ui.loginSlot.replaceBrick(contactsSyncStatusBrick)
        }
        // The zero-screen card needs the same flag as the privacy card, Messaging enabled in
        // configuration, and organizations switched off.
        if (environment.isEnabled(FeatureFlag()) && Messaging.isEnabled(configuration) && !ChatChecks.isOrganizationsEnabled(
                experimentConfig
            )
        ) {
            ui.passwordSlot.slotView.visibility = View.VISIBLE
            ui.passwordSlot.replaceBrick(zeroScreenSettingsBrick)
        }
        if (configuration.theme.isEnabled) {
            ui.logoutSlot.slotView.visibility = View.VISIBLE
            ui.logoutSlot.replaceBrick(themeSettingsBrick)
        }
        // All checks run once per attach, so an account that signs in later sees the disk card
        // only after the brick attaches again.
        if (ChatChecks.isPasswordEnabled(experimentConfig) && !ChatLinkFlags.isEnabled(environment) &&
            authorizationObservable.isAuthorized()
        ) {
            ui.avatarSlot.slotView.visibility = View.VISIBLE
            ui.avatarSlot.replaceBrick(diskInfoBrick)
        }
        ui.deleteSlot.replaceBrick(feedbackBrick)
        // This code must match the request code in DEFAULT_PERMISSION_REQUEST and the one
        // unregistered in onBrickDetach, or results are never delivered or the listener stays
        // registered.
        permissionManager.registerResultListener(
            55071,
        ) { result -> handlePermissionResult(result) }
    }

    /** The header card's state is kept with the screen's (it gets it back in [onBrickAttach]). */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        personalNameBrick.onSaveInstanceState(outState)
    }

    public override fun onBrickDetach() {
        super.onBrickDetach()
        permissionManager.unregisterResultListener(55071)
    }

    public override fun onResume() {
        // Every resume reports the screen as shown and sends the contacts request again.
        AnalyticsHelper.reportShown(analytics)
        permissionManager.requestPermissions(DEFAULT_PERMISSION_REQUEST)
    }

    public override fun onRetry() {
        // Starts the auth activity with a fixed request code and a source tag string.
        authActivityStarter.start(
            2571,
            "android_messenger_profile_page",
        )
    }

    public override fun onClose() {
        // If defaultChatId returns null, the elvis return leaves onClose and no chat is opened.
        router.openChat(
            ChatOpenParams(
                Intention.Profile,
                defaultChatId() ?: return,
            ),
        )
    }

    /** The signed-in user's own chat (none while no one is signed in). */
    private fun defaultChatId(): ChatRequest? = authorizationObservable.ownGuid()?.let(::privateChatRequest)

    /**
     * All four checks must pass, and they are checked in order, so the environment checks are
     * skipped when the experiment is off. Messaging is checked against messagingConfiguration
     * here, not configuration.
     */
    fun shouldShowContactsSync(): Boolean {
        return ChatChecks.isContactsSyncEnabled(experimentConfig)
            && environment.isContactsSyncSupported()
            && environment.isContactsAccessAllowed()
            && Messaging.isEnabled(messagingConfiguration)
    }

    private fun handlePermissionResult(result: PermissionRequestResult) {
        // The result goes to analytics first, then to the permission manager with the storage key
        // that records a denial.
        AnalyticsHelper.reportResult(analytics, result)
        permissionManager.request(
            result = result,
            permission = Permission.READ_CONTACTS,
            storageKey = StringIds.readContactsPermissionDenied,
        )
    }

    public override fun openUrl(passportUri: Uri) {
        // The router takes the URI as a string.
        router.openUrl(passportUri.toString())
    }

    public override fun onProfileClick() {
        router.open(OpenIntention(Intention.Profile))
    }

    public companion object {
        /**
         * Built once and reused on every resume. It asks for contacts access and shows an
         * explanation message.
         */
        private val DEFAULT_PERMISSION_REQUEST = PermissionRequestBuilder()
            .setRequestCode(55071)
            .addRequiredPermission(Permission.READ_CONTACTS)
            .setExplainMessageResId(StringIds.readContactsPermissionExplanation)
            .build()
    }
}
