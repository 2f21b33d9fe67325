/*
 * Drives a contact profile screen: on attach it installs click handlers, subscribes to display
 * data, restrictions and online status in brickScope, and attaches the view model with a listener
 * that pushes chat info, user info, last-seen values and gaps back into the views. The fields
 * isContact, isRestricted, userInfo and lastSeen cache the latest values from those sources, so
 * the two visibility updaters can recompute the report, write and block rows whenever any one of
 * them changes. User actions go to ContactInfoViewModel, the router or dialogs, and on detach the
 * view model is detached and then released.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.yandex.messaging.internal.entities.Metadata
import com.yandex.messaging.internal.entities.PersonalUserData
import com.yandex.messaging.internal.entities.UserGap
import com.yandex.messaging.internal.entities.UserInfo
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ContactInfoBrick(
    override val ui: ContactInfoView,
    private val activity: Activity,
    private val arguments: ContactInfoArguments,
    private val router: MessengerRouter,
    private val displayUserObservable: DisplayUserObservable,
    private val contactInfoViewModel: ContactInfoViewModel,
    private val viewShownLogger: ViewShownLogger,
    private val messengerEnvironment: MessengerEnvironment,
    private val callHelper: CallHelper,
    private val restrictionsObservable: RestrictionsObservable,
    private val getUserOnlineStatusUseCase: GetUserOnlineStatusUseCase,
    private val lastSeenDateFormatter: LastSeenDateFormatter,
    private val calcCurrentUserWorkflowUseCase: CalcCurrentUserWorkflowUseCase,
    private val metadataInteractor: MetadataInteractor,
    private val messengerUriHandler: UriIntentHandler,
    private val returnIntentProvider: IntentProvider,
    private val employeeInfoBrick: EmployeeInfoBrick,
    private val pashalkaController: EmojiRainPromo
) : UiBrick<ContactInfoView>() {
    /**
     * Read once at construction; the same id keys every subscription, the view model attach, the
     * shown log, the metadata lookup and the avatar load.
     */
    private val chatId = arguments.chatId
    /**
     * Starts false and is replaced only in onUserInfoUpdated; both visibility checks read it.
     */
    private var isContact = false
    /**
     * Set by the restrictions subscription; while true, and organizations are supported, the write
     * and block rows are hidden.
     */
    private var isRestricted = false
    /**
     * Null until the first onUserInfoUpdated; a null value passes the final check in
     * isContactEditable.
     */
    private var userInfo: UserInfo? = null
    /**
     * Null until onLastSeenUpdated; both visibility checks treat null the same as DEFAULT_ID.
     */
    private var lastSeen: Long? = null

    /**
     * Receives the view model callbacks registered in onBrickAttach; each callback writes straight
     * into the views or the cached fields of the outer brick.
     */
    private inner class ChatInfoListener : ContactInfoViewModel.Listener {
        /**
         * Every chat info update re-binds these views and replaces their earlier click listeners
         * with ones holding the new chatInfo.
         */
        override fun onChatInfoUpdated(chatInfo: ChatInfo) {
            initMediaBrowser(chatInfo)
            bindNotificationsSwitch(chatInfo)
            updateButtonsEnabled(chatInfo)
            bindSharedMediaButton(chatInfo)
        }

        override fun onUserInfoUpdated(userInfo: UserInfo, isContact: Boolean) {
            // Only hides the edit row; a later update with a contactId does not show it again
            // here.
            if (userInfo.contactId == null) {
                ui.editContact.setVisibility(View.GONE)
            }
            // Rebinds with the user's avatar once user info arrives.
            pashalkaController.loadAvatar(ui.contactAvatar, this@ContactInfoBrick.chatId, userInfo.avatarUrl)
            // Cached before recomputing, so both visibility updaters below see the new values.
            this@ContactInfoBrick.isContact = isContact
            this@ContactInfoBrick.userInfo = userInfo
            updateOrganizationVisibility()
            updateOnlineStatusVisibility()
        }

        /**
         * Both updaters depend on lastSeen, so both are rerun after caching it.
         */
        override fun onLastSeenUpdated(lastSeen: Long) {
            this@ContactInfoBrick.lastSeen = lastSeen
            updateOrganizationVisibility()
            updateOnlineStatusVisibility()
        }

        override fun onUserGapsUpdated(gaps: List<UserGap>) {
            // An empty gaps list hides the recycler, and the adapter is refreshed only when it is
            // a UserGapsAdapter.
            ui.recycler.setVisibility(
                if (gaps.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            )
            val recyclerAdapter = ui.recycler.adapter
            if (recyclerAdapter is UserGapsAdapter) {
                recyclerAdapter.submitGaps(gaps)
            }
            // A null workflow returns early and leaves the previous avatar border colour in place.
            val recentWorkflow = calcCurrentUserWorkflowUseCase.calculateWorkflow(gaps) ?: return
            ui.contactAvatar.setBorderColor(ThemeColors.resolve(activity, recentWorkflow.colorRes()))
        }
    }

    /**
     * setupUi runs first, so click handlers and the initial enabled and hidden states exist before
     * any subscription delivers data.
     */
    override fun onBrickAttach() {
        super.onBrickAttach()
        setupUi()
        viewShownLogger.logShown(ui.root, "contactinfo", chatId)
        displayUserObservable.subscribe(chatId, ChatSubscriptionMode.profile) { displayData: ProfileState ->
            bindUserData(displayData)
        }.addTo(brickScope)
        restrictionsObservable.subscribe(chatId) { id, restricted ->
            onRestrictionsChanged(id, restricted)
        }.addTo(brickScope)
        getUserOnlineStatusUseCase.execute(chatId).onEach { status ->
            bindOnlineStatus(status)
        }.launchIn(brickScope)
        // A new listener is created on each attach; from here on the view model drives every
        // ChatInfoListener callback.
        contactInfoViewModel.attach(brickScope, ChatInfoListener(), chatId)
        ui.brickSlot.replaceBrick(employeeInfoBrick)
        // userInfo may still be null at this point; onUserInfoUpdated repeats the load with the
        // received avatar URL.
        pashalkaController.loadAvatar(ui.contactAvatar, chatId, userInfo?.avatarUrl)
    }

    /**
     * Detaches before releasing, the reverse of the attach made in onBrickAttach.
     */
    override fun onBrickDetach() {
        super.onBrickDetach()
        contactInfoViewModel.detach()
        contactInfoViewModel.release()
    }

    private fun bindUserData(displayData: ProfileState) {
        ui.contactName.setText(displayData.name)
        ui.contactAvatar.setImageDrawable(displayData.avatar)
    }

    private fun openChatScreen() {
        router.openChat(
            ChatOpenParams(
                Intention.ContactInfo,
                ChatRequests.forUser(chatId),
                true
            )
        )
    }

    private fun reportContact() {
        contactInfoViewModel.reportContact()
    }

    /**
     * Only the positive button acts, by confirming the block through the view model; the negative
     * button closes the dialog with no call.
     */
    private fun showConfirmDialog() {
        ConfirmDialogBuilder(activity, Ids.dialogTheme).let { builder ->
            builder.setTitle(StringIds.confirmTitle)
            builder.setMessage(StringIds.confirmMessage)
            builder.setPositiveButton(StringIds.confirmPositive) {
                contactInfoViewModel.confirmBlockContact()
            }
            builder.setNegativeButton(StringIds.confirmNegative) { }
            builder.show()
        }
    }

    private fun blockContact() {
        contactInfoViewModel.blockContact()
    }

    private fun unblockContact() {
        contactInfoViewModel.unblockContact()
    }

    /**
     * The last-seen text is formatted and shown even when the user is online; the avatar only gets
     * the online flag.
     */
    private fun bindOnlineStatus(status: OnlineStatus) {
        val formatContactLastSeenDate = lastSeenDateFormatter.format(activity, status.lastSeenTime)
        ui.contactAvatar.setOnline(status.isOnline)
        ui.contactOnlineStatus.setText(formatContactLastSeenDate)
    }

    private fun onRestrictionsChanged(
        id: String,
        restricted: Boolean
    ) {
        // Only the flag is cached before the row visibility is recomputed.
        isRestricted = restricted
        updateOnlineStatusVisibility()
    }

    /**
     * The report row is shown only when isOrganizationVisible holds for the cached isContact and
     * lastSeen.
     */
    private fun updateOrganizationVisibility() {
        ui.report.setVisibility(
            if (!isOrganizationVisible(isContact, lastSeen)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        )
    }

    /**
     * Example: organizations supported, isContact false and lastSeen null give true; any lastSeen
     * other than DEFAULT_ID gives false.
     */
    private fun isOrganizationVisible(
        isContact: Boolean,
        lastSeen: Long?
    ): Boolean {
        if (!messengerEnvironment.isOrganizationSupported()) {
            return false
        }
        if (isContact) {
            return false
        }
        if (lastSeen != null && lastSeen != PersonalUserData.Organization.DEFAULT_ID) {
            return false
        }
        return true
    }

    /**
     * Without organization support both rows are left exactly as they are.
     */
    private fun updateOnlineStatusVisibility() {
        if (!messengerEnvironment.isOrganizationSupported()) {
            return
        }
        ui.writeMessage.setVisibility(
            if (!isRestricted) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
        // Example: isRestricted false, isContact false, lastSeen null and userInfo a system user
        // with block disabled make isContactEditable false, so the block row is GONE.
        ui.blockContact.setVisibility(
            if (isRestricted || !isContactEditable(userInfo, isContact, lastSeen)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        )
    }

    private fun isContactEditable(
        userInfo: UserInfo?,
        isContact: Boolean,
        lastSeen: Long?
    ): Boolean {
        if (isContact) {
            return false
        }
        if (lastSeen != null && lastSeen != PersonalUserData.Organization.DEFAULT_ID) {
            return false
        }
        // Only a user that is both a system user and block-disabled fails this last check; a null
        // userInfo passes.
        return userInfo == null || !userInfo.isSystemUser || !userInfo.isBlockDisabled
    }

    /**
     * Shows the media browser and binds its click to this chatInfo's chatId; the binding is
     * replaced on each update.
     */
    private fun initMediaBrowser(chatInfo: ChatInfo) {
        ViewUtils.show(ui.mediaBrowser)
        TextUtils2.setSuspendClickListener(ui.mediaBrowser) {
            contactInfoViewModel.openMediaBrowser(Intention.ContactInfo, chatInfo.chatId)
        }
    }

    /**
     * Overrides the GONE set in setupUi once chat info arrives.
     */
    private fun bindSharedMediaButton(chatInfo: ChatInfo) {
        val view = ui.starsList
        view.setOnClickListener {
            openProfileFromChatInfo(chatInfo, it)
        }
        view.setVisibility(View.VISIBLE)
    }

    private fun openProfileFromChatInfo(
        chatInfo: ChatInfo,
        view: View
    ) {
        router.navigate(ChatScreenRequest(Intention.ContactInfo, chatInfo.chatId))
    }

    private fun closeScreen() {
        router.goBack()
    }

    /**
     * Sets the state before any data: call buttons disabled until updateButtonsEnabled, starred
     * list hidden until bindSharedMediaButton.
     */
    private fun setupUi() {
        TextUtils2.setSuspendClickListener(ui.writeMessage) {
            contactInfoViewModel.openChat()
        }
        ui.audioCall.setEnabled(false)
        ui.videoCall.setEnabled(false)
        TextUtils2.setSuspendClickListener(ui.editContact) {
            contactInfoViewModel.editContact()
        }
        // Replaced later by bindNotificationsSwitch; both handlers forward the checked state to
        // setNotificationsEnabled.
        ui.showNotifications.setOnCheckedChangeListener { button, isChecked ->
            onBlockToggled(button, isChecked)
        }
        // The report and block handlers are installed only when organizations are supported.
        if (messengerEnvironment.isOrganizationSupported()) {
            (if (arguments.source == Intention.TimelineToolbar) {
                metadataInteractor.getChatMetadata(ChatRequests.existing(chatId))
            } else {
                metadataInteractor.getUserMetadata(chatId)
            }).onEach { metadata ->
                TextUtils2.setSuspendClickListener(ui.report) {
                    handleComplainActions(metadata)
                }
            }.launchIn(brickScope)
            TextUtils2.setSuspendClickListener(ui.blockContact) {
                showConfirmDialog()
            }
        }
        TextUtils2.setSuspendClickListener(ui.audioCall) {
            contactInfoViewModel.startAudioCall()
        }
        TextUtils2.setSuspendClickListener(ui.videoCall) {
            contactInfoViewModel.startVideoCall()
        }
        TextUtils2.setSuspendClickListener(ui.contactAvatar) {
            contactInfoViewModel.openAvatar(ui.contactAvatar)
        }
        ui.toolbar.setNavigationOnClickListener { onNavigationClicked(it) }
        TextUtils2.setSuspendClickListener(ui.findInHistory) {
            openChatScreen()
        }
        ui.starsList.setVisibility(View.GONE)
        applyTextStyles()
    }

    // Falls back to the chat actions dialog when no complaint link could be handled.
    private fun handleComplainActions(metadata: Metadata?) {
        // firstOrNull stops at the first complaint URI the handler accepts, so later entries are
        // not tried; a null metadata or a null list gives null.
        val handledAction = metadata?.complainAction?.firstOrNull {
            messengerUriHandler.handle(Uri.parse(it), returnIntentProvider.get())
        }
        if (handledAction == null) {
            showChatActionsDialog()
        }
    }

    /**
     * Primary reports, secondary unblocks and tertiary blocks, each through one of the handlers
     * below.
     */
    private fun showChatActionsDialog() {
        DialogBuilder(activity)
            .primary(StringIds.actionReport) { onDeleteDialogConfirmed() }
            .secondary(StringIds.actionUnblock) { onBlockDialogConfirmed() }
            .tertiary(StringIds.actionBlock, false) { onReportDialogConfirmed() }
            .title(StringIds.chatActionsTitle)
            .build()
            .show()
    }

    private fun onDeleteDialogConfirmed() {
        reportContact()
    }

    private fun onBlockDialogConfirmed() {
        unblockContact()
    }

    private fun onReportDialogConfirmed() {
        blockContact()
    }

    /**
     * Most rows get the tinted style through applyTextStyle; report and block use applyStyle
     * without the tint.
     */
    private fun applyTextStyles() {
        applyTextStyle(ui.showNotifications, Flags.notifications)
        applyTextStyle(ui.commonFiles, Flags.files)
        applyTextStyle(ui.mediaBrowser, Flags.files)
        applyTextStyle(ui.editContact, Flags.editContact)
        applyTextStyle(ui.shareContact, Flags.shareContact)
        applyTextStyle(ui.starsList, Flags.stars)
        TextStyler.applyStyle(ui.report, Flags.report)
        TextStyler.applyStyle(ui.blockContact, Flags.block)
    }

    private fun applyTextStyle(
        textView: TextView,
        style: Int
    ) {
        TextStyler.applyTintedStyle(textView, style, TextStyles.tint)
    }

    private fun onNavigationClicked(view: View) {
        closeScreen()
    }

    private fun onBlockToggled(
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        contactInfoViewModel.setNotificationsEnabled(isChecked)
    }

    /**
     * Both call buttons take the same canCall result for this chat info.
     */
    private fun updateButtonsEnabled(chatInfo: ChatInfo) {
        ui.audioCall.setEnabled(callHelper.canCall(chatInfo))
        ui.videoCall.setEnabled(callHelper.canCall(chatInfo))
    }

    private fun bindNotificationsSwitch(chatInfo: ChatInfo) {
        val compat = ui.showNotifications
        if (chatInfo.notificationsUnavailable) {
            compat.setVisibility(View.GONE)
            compat.setOnCheckedChangeListener(null)
        } else {
            compat.setVisibility(View.VISIBLE)
            // The listener is cleared before setChecked, so the programmatic check does not call
            // setNotificationsEnabled.
            compat.setOnCheckedChangeListener(null)
            // Checked means notifications on, the inverse of isMuted.
            compat.setChecked(!chatInfo.isMuted)
            ui.showNotifications.setOnCheckedChangeListener { compoundButton, isChecked ->
                onNotificationsToggled(compoundButton, isChecked)
            }
        }
    }

    private fun onNotificationsToggled(
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        contactInfoViewModel.setNotificationsEnabled(isChecked)
    }
}
