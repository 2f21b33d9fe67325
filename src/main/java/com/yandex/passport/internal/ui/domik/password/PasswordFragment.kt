/*
 * Shows the password-entry step of sign-in and routes the user to whichever authorization method
 * they pick. onCreate reads the arguments and builds a screen model from the allowed methods.
 * onViewCreated binds that model to the views and wires each button to a handler chosen by action
 * type. A keyboard observer hides or restores the optional buttons, and the forgot-password link
 * opens a web view for a result. A successful web result carries a cookie that is handed to the
 * view model for cookie sign-in. The views holder is created in onViewCreated and read through a
 * non-null getter, so no view access may happen before then.
 */
package com.yandex.passport.internal.ui.domik.password

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.yandex.passport.R
import com.yandex.passport.internal.analytics.AuthOutcome
import com.yandex.passport.internal.analytics.DomikStatefulReporter.Screen
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.flags.ConfirmationMode
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.network.requester.ImageRequester
import com.yandex.passport.internal.ui.AccessibilityAnnouncer
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.browser.BrowserUtils
import com.yandex.passport.internal.ui.domik.AvailableAuthMethods
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.PasswordScreenFactory
import com.yandex.passport.internal.ui.domik.PasswordScreenFactory.ScreenModel
import com.yandex.passport.internal.ui.domik.PasswordScreenFactory.ScreenModel.ActionType
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.TextWatcherAdapter
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.ui.webview.webcases.RestorePasswordWebCase
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType
import com.yandex.passport.legacy.NonNullChecks
import com.yandex.passport.legacy.tasks.CancelToken

import app.log.LogLevel
import app.log.Logger2

/**
 * track, viewModel, domikComponent, statefulReporter, flagRepository and currentTrack are not
 * declared here, so they come from BaseDomikFragment.
 */
internal class PasswordFragment : BaseDomikFragment<PasswordViewModel, DomikTrack>() {

    /**
     * Built once in onCreate; being lateinit, reading it before onCreate throws.
     */
    private lateinit var passwordScreenModel: ScreenModel
    /**
     * Read from the "uid_for_relogin" argument in onCreate and passed to the account chooser from
     * the menu; null when create was given no uid.
     */
    private var uidForRelogin: PassportUid? = null
    private lateinit var imageLoadingClient: ImageRequester
    private var viewsOrNull: PasswordScreenViews? = null
    /**
     * Throws if read before onViewCreated has assigned viewsOrNull.
     */
    private val views: PasswordScreenViews
        get() = viewsOrNull!!
    /**
     * Handle for the in-flight avatar fetch, cancelled in onDestroyView so its callback no longer
     * runs against the old view.
     */
    private var avatarLoadingTask: CancelToken? = null
    /**
     * Set to GONE for one-time-code input and VISIBLE for an ordinary password in onViewCreated.
     */
    private var passwordHintVisibility = View.VISIBLE

    override fun getStatefulType() = Screen.PASSWORD_ENTRY

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.passport_password, menu)
        // The account-switch item needs both conditions: the visual properties must not hide it
        // and create must have set the argument. A missing argument reads as false, so the item is
        // hidden. arguments!! throws if the fragment has no arguments.
        val isAccountChangingAllowed = !track.properties.visualProperties.isAccountChangingHidden &&
            arguments!!.getBoolean("is_account_changing_allowed", false)
        if (!isAccountChangingAllowed) {
            menu.findItem(R.id.action_choose_account).isVisible = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout id comes from the design provider, so each design supplies its own layout
        // while the view ids bound in PasswordScreenViews stay the same.
        return inflater.inflate(
            domikComponent.domikDesignProvider.authPasswordLayout,
            container,
            false
        )
    }

    override fun onDestroyView() {
        // Cancelled before the base tears the view down, so a late bitmap is not set on a detached
        // ImageView.
        avatarLoadingTask?.cancel()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Consumes only the account-switch item; every other item goes to the base class.
        if (item.itemId == R.id.action_choose_account) {
            statefulReporter.reportEvent(AuthOutcome.otherAccount)
            domikComponent.domikRouter.showAccountChooser(uidForRelogin)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments; create always supplies them.
        val args = NonNullChecks.checkNotNull(arguments)
        val error = args.getParcelable<EventError>("error_code")
        if (error != null) {
            viewModel.errorCodeEvent.setValue(error)
        }
        // The error is forwarded once and then removed, because fragment arguments survive
        // recreation and would otherwise replay the same error.
        args.remove("error_code")
        uidForRelogin = args.getParcelable("uid_for_relogin")
        val component = PassportDi.getPassportProcessGlobalComponent()
        statefulReporter = component.statefulReporter
        flagRepository = component.flagRepository
        imageLoadingClient = component.imageLoadingClient

        // flagRepository must already be assigned above, since the available methods read flags
        // from it.
        val availableMethods = AvailableAuthMethods(track, flagRepository)
        // The model depends on the allowed methods, whether a display login exists and whether
        // alternative auth is preferred; it fixes which buttons, texts and hints appear.
        passwordScreenModel = PasswordScreenFactory(
            availableMethods,
            track.displayLogin != null,
            track.properties.visualProperties.isAlternativeAuthPreferred
        ).create()
        // Without this, onCreateOptionsMenu is never called and the account-switch item does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): PasswordViewModel =
        domikComponent.newPasswordViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewsOrNull = PasswordScreenViews(view)

        setTitleAndSubtitle(views.primaryDisplayName, views.secondaryDisplayName)

        loadAvatar(views.avatarImage)

        // Passes the current track, so the restore page is prefilled with the login it holds at
        // click time.
        views.forgotPasswordButton.setOnClickListener { openRestorePassword(track) }

        views.editPassword.addTextChangedListener(
            TextWatcherAdapter {
                // Runs on every edit, so an error shown for the previous input can disappear while
                // the user types.
                updateErrorVisibility()
            }
        )

        // Inside this block, unqualified names such as primaryAction and isTotp are the screen
        // model's properties.
        with(passwordScreenModel) {
            views.buttonNext.text = primaryAction.text
            // The handler is resolved through createAuthorizeAction on each click, so the button
            // runs the method that matches the model's action type.
            views.buttonNext.setOnClickListener { createAuthorizeAction(primaryAction.type).invoke() }

            // Each optional action maps to one button: a present action makes it visible with its
            // text and handler, and an absent one makes it GONE.
            if (secondaryAction != null) {
                views.secondNextButton.visibility = View.VISIBLE
                views.secondNextButton.text = secondaryAction!!.text
                views.secondNextButton.setOnClickListener {
                    createAuthorizeAction(secondaryAction!!.type).invoke()
                }
            } else {
                views.secondNextButton.visibility = View.GONE
            }

            if (neoPhonishRestoreAction != null) {
                views.neophonishRestoreButton.visibility = View.VISIBLE
                views.neophonishRestoreButton.text = neoPhonishRestoreAction!!.text
                views.neophonishRestoreButton.setOnClickListener {
                    createAuthorizeAction(neoPhonishRestoreAction!!.type).invoke()
                }
            } else {
                views.neophonishRestoreButton.visibility = View.GONE
            }

            if (socialAction != null) {
                views.socialButton.visibility = View.VISIBLE
                views.socialButton.text = socialAction!!.text
                views.socialButton.setIcon(socialAction!!.icon)
                views.socialButton.setOnClickListener {
                    createAuthorizeAction(socialAction!!.type).invoke()
                }
            } else {
                views.socialButton.visibility = View.GONE
            }

            // When the model hides the password, both the field and the forgot link are removed,
            // which leaves only the action buttons.
            if (isPasswordVisible) {
                if (track.properties.filter.restrictions.isPasswordRecoveryHidden) {
                    views.forgotPasswordButton.visibility = View.GONE
                }

                // One-time-code mode swaps the hint, hides the avatar and shows a message naming
                // the account.
                if (isTotp) {
                    // Hint

                    views.passwordLayout.hint = getString(R.string.passport_totp_placeholder)
                    passwordHintVisibility = View.GONE

                    views.avatarLayout.visibility = View.GONE

                    views.messageText.visibility = View.VISIBLE

                    // Picks the phone-with-login text only when both values exist; for example, a
                    // phone number with a null display login falls back to the formatted-login
                    // text.
                    val announcement = if (
                        track.phoneNumber != null && track.displayLogin != null
                    ) {
                        getString(
                            R.string.passport_password_enter_text_for_phone_w_login_yakey,
                            track.phoneNumber,
                            track.displayLogin
                        )
                    } else {
                        getString(
                            R.string.passport_password_enter_text_yakey,
                            track.getFormattedLogin(getString(R.string.passport_ui_language))
                        )
                    }

                    views.messageText.text = announcement
                    // Announces the same message for accessibility, so screen-reader users hear
                    // which account the code is for.
                    AccessibilityAnnouncer.announce(view, announcement)
                } else {
                    views.passwordLayout.hint = getString(R.string.passport_password_enter_placeholder)
                    passwordHintVisibility = View.VISIBLE

                    val announcement = getString(R.string.passport_enter_password)
                    AccessibilityAnnouncer.announce(view, announcement)
                }
            } else {
                views.passwordLayout.visibility = View.GONE
                views.forgotPasswordButton.visibility = View.GONE
            }

            // Opens the keyboard only on first creation; after recreation, savedInstanceState is
            // non-null and the keyboard is left as it was.
            if (savedInstanceState == null && isKeyboardOpenedOnStart) {
                showKeyboard(views.editPassword)
            }

            // While the keyboard is up, the logos and every optional button are hidden. When it
            // closes, each button returns only if its action exists. For example, with
            // isKeyboardOpenedOnStart true and a secondary action present, closing the keyboard
            // shows the second button, but the logos stay GONE.
            val onChangeKeyboardVisibility = Observer<Boolean> {
                // it!! throws if the LiveData ever emits null.
                val isKeyboardVisible = it!!
                if (isKeyboardVisible) {
                    views.spaceLogo?.visibility = View.GONE
                    views.passportAuthYandexLogo?.visibility = View.GONE
                    views.secondNextButton.visibility = View.GONE
                    views.neophonishRestoreButton.visibility = View.GONE
                    views.socialButton.visibility = View.GONE
                } else {
                    val isSecondNextVisible = secondaryAction != null
                    val isNeoPhonishVisible = neoPhonishRestoreAction != null
                    val isSocialVisible = socialAction != null
                    val isLogoVisible = !isKeyboardOpenedOnStart
                    views.spaceLogo?.visibility =
                        if (isLogoVisible) View.VISIBLE else View.GONE
                    views.passportAuthYandexLogo?.visibility =
                        if (isLogoVisible) View.VISIBLE else View.GONE
                    views.secondNextButton.visibility =
                        if (isSecondNextVisible) View.VISIBLE else View.GONE
                    views.neophonishRestoreButton.visibility =
                        if (isNeoPhonishVisible) View.VISIBLE else View.GONE
                    views.socialButton.visibility =
                        if (isSocialVisible) View.VISIBLE else View.GONE
                }
            }

            // The keyboard observer is registered only outside the new-design experiment; in the
            // new design the buttons keep the visibility set above.
            if (!domikComponent.frozenExperiments.isNewDesignOnExp) {
                viewModel.keyboardVisibility.observe(viewLifecycleOwner, onChangeKeyboardVisibility)
            }
        }

        // Must run after the views exist, since it may show the checkbox.
        updateAsCheckboxVisibility()

        // Bound to the view lifecycle, so it follows each view instance rather than the fragment.
        viewLifecycleOwner.lifecycle.addObserver(views.screenshotDisabler)
    }

    override fun setProgressVisible(visible: Boolean) {
        super.setProgressVisible(visible)
        // The views' button state follows progress only outside the new-design experiment.
        if (!domikComponent.frozenExperiments.isNewDesignOnExp) {
            views.setButtonsEnabled(visible)
        }
    }

    /**
     * The checkbox appears only when the flag resolves to AS_CHECKBOX and the default browser is
     * not a supported one. Its display is reported each time this runs and it is shown. Otherwise
     * it keeps the layout's visibility.
     */
    private fun updateAsCheckboxVisibility() {
        val confirmationMode = flagRepository.resolve(FeatureFlags.nativeToBrowserExp)
        if (confirmationMode == ConfirmationMode.AS_CHECKBOX) {
            val packageManager = requireActivity().packageManager
            val isDefaultBrowserSupported =
                BrowserUtils.isSupportedBrowserDefault(packageManager)
            if (!isDefaultBrowserSupported) {
                views.nativeToBrowserCheckBox.visibility = View.VISIBLE
                eventReporter.reportNativeToBrowserCheckboxShown()
            }
        }
    }

    private fun loadAvatar(view: ImageView) {
        var avatarUrl: String? = null
        val masterAccount = track.masterAccount
        // Prefers the master account's URL when it exists and the account is not marked
        // avatar-empty. Otherwise it uses the track's URL, which may also be null, in which case
        // nothing is fetched.
        if (masterAccount != null &&
            masterAccount.avatarUrl != null &&
            !masterAccount.isAvatarEmpty
        ) {
            avatarUrl = masterAccount.avatarUrl
        } else {
            avatarUrl = track.avatarUrl
        }
        if (avatarUrl != null) {
            // The bitmap is delivered on the main thread so it can be set on the view. A failure
            // is only logged at INFO level when logging is enabled, and the placeholder stays.
            avatarLoadingTask = imageLoadingClient
                .fetchBitmap(avatarUrl)
                .toMainThread()
                .subscribe(
                    { bitmap -> view.setImageBitmap(bitmap) },
                    { th ->
                        if (Logger2.isEnabled()) {
                            Logger2.log(
                                LogLevel.INFO, null,
                                "Load avatar failed", th
                            )
                        }
                    }
                )
        }
        // Set in every case, so a placeholder is assigned even when there is no URL.
        view.setImageResource(R.drawable.passport_next_avatar_placeholder)
    }

    private fun openRestorePassword(authTrack: DomikTrack) {
        statefulReporter.reportForgotPassword()

        // The predicate trims every character up to and including space from both ends; a null
        // login passes null to the web case.
        val login = if (authTrack.login != null) authTrack.requireLogin().trim { it <= ' ' } else null

        val environment = authTrack.environment
        val context = requireContext()
        val intent = WebViewActivity.createIntent(
            environment,
            context,
            authTrack.properties.theme,
            WebCaseType.WEB_RESTORE_PASSWORD,
            RestorePasswordWebCase.createArguments(login)
        )
        // The same request code, 102, is matched in onActivityResult.
        startActivityForResult(intent, 102)
    }

    override fun isCustomError(errorCode: String): Boolean {
        // Returns true only for these three codes and false for any other, including unknown ones.
        return ("password.not_matched" == errorCode) ||
            ("password.empty" == errorCode) ||
            ("action.required_external_or_native" == errorCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (102 == requestCode) {
            // Success needs RESULT_OK plus an intent with extras. Every other outcome for this
            // request code, including OK without data, is reported as a cancel.
            if ((resultCode == Activity.RESULT_OK) &&
                (data != null) &&
                (data.extras != null)
            ) {
                val cookie = Cookie.fromIntent(data)
                // The cookie's bundle is merged into the fragment arguments, so it stays with the
                // fragment after the result is handled.
                requireArguments().putAll(cookie.toBundle())
                statefulReporter.reportSuccess(getStatefulType())
                viewModel
                    .loginInteraction
                    .authorizeByCookie(track, cookie)
            } else {
                statefulReporter.reportCancel(getStatefulType())
            }
        }
        // Called for every request code, so the base class still sees results that are not handled
        // here.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun onAuthorizeByPassword() {
        statefulReporter.reportNextPressed()

        // The password is taken as typed, without trimming.
        val password = views.editPassword.text.toString()
        val fromNativeToBrowser = views.nativeToBrowserCheckBox.isChecked()
        // Stores the checkbox state on the current track before routing with the password.
        currentTrack = track.withNativeToBrowser(fromNativeToBrowser)
        viewModel.routeAuthTrack(track.withPassword(password))
    }

    private fun onAuthorizeBySms() {
        statefulReporter.reportAuthBySmsCodeButtonPressed()
        viewModel.sendSmsCodeForAuth(track)
    }

    private fun onAuthorizeByMagicLink() {
        statefulReporter.reportAuthMagicLinkPressed()
        viewModel.sendMagicLink(track)
    }

    private fun onNeoPhonishRestore() {
        viewModel.startRestorePassword(track)
    }

    private fun onSocialClick() {
        domikComponent.domikRouter
            .startSocialAuth(
                true,
                passwordScreenModel.socialConfiguration!!,
                true,
                null
            )
    }

    /**
     * Because the when is an expression without an else branch, every ActionType needs a branch
     * here, or the code will not compile.
     */
    private fun createAuthorizeAction(type: ActionType): () -> Unit = when (type) {
        ActionType.SOCIAL -> this::onSocialClick
        ActionType.NEO_PHONISH_RESTORE -> this::onNeoPhonishRestore
        ActionType.MAGIC_LINK -> this::onAuthorizeByMagicLink
        ActionType.SMS -> this::onAuthorizeBySms
        ActionType.PASSWORD -> this::onAuthorizeByPassword
    }

    /**
     * A display name takes the title and hides the subtitle. Otherwise the title is the formatted
     * login, and the subtitle shows the phone or is hidden. For example, no display name and phone
     * "+1 555" gives the login over "+1 555".
     */
    private fun setTitleAndSubtitle(title: TextView, subtitle: TextView) {
        if (track.displayName != null) {
            title.text = track.displayName
            subtitle.visibility = View.GONE
        } else {
            title.text = track.getFormattedLogin(getString(R.string.passport_ui_language))
            if (track.phoneNumber != null) {
                subtitle.text = track.phoneNumber
            } else {
                subtitle.visibility = View.GONE
            }
        }
    }

    override fun reportScreenHidden() {
        // Sends the screen model's analytics parameters, so the report reflects which actions were
        // offered.
        statefulReporter.reportScreen(
            getStatefulType(),
            passwordScreenModel.analyticsParams
        )
    }

    companion object Factory {

        val className: String = PasswordFragment::class.java.canonicalName!!

        fun create(
            authTrack: DomikTrack,
            uidForRelogin: PassportUid?,
            isAccountsChangingAllowed: Boolean,
            errorCode: EventError?
        ): PasswordFragment {
            // The base factory builds the fragment with the track in its arguments. The three keys
            // added below must match those read in onCreate and onCreateOptionsMenu.
            val fragment = BaseDomikFragment.baseNewInstance(authTrack) { PasswordFragment() } as PasswordFragment
            val arguments = NonNullChecks.checkNotNull(fragment.arguments)
            // A null errorCode is stored as null, which onCreate treats as no error.
            arguments.putParcelable("error_code", errorCode)
            arguments.putParcelable("uid_for_relogin", uidForRelogin)
            arguments.putBoolean("is_account_changing_allowed", isAccountsChangingAllowed)
            return fragment
        }
    }
}
