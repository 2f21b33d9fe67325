/*
 * Shows the password-entry step of sign-in for the account in currentTrack and passes the chosen
 * action on to the view model. onCreate reads the arguments that createWithArguments packed, pulls
 * services from the global component and builds passwordScreenModel. That model's button set
 * drives everything onViewCreated binds. Each visible button dispatches through getActionForType
 * to a handler that hands currentTrack to the view model, or for the social button asks the router
 * to show social auth. Password restore runs in a web view started for a result, and the cookie it
 * returns comes back through onActivityResult to authorize.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * Фрагмент для ввода пароля
 */
internal class PasswordFragment : BaseAuthFragment<DomikCaptchaHandler, AuthTrack>() {
    /**
     * Holds the view bindings between onViewCreated and the rest of the view's life. The non-null
     * getter below throws a NullPointerException if ui is read before onViewCreated assigns this
     * field.
     */
    private var uiOrNull: PasswordUi? = null
    private
    val
    ui: PasswordUi
        get() = uiOrNull!!

    /**
     * Kept so that onDestroyView can dispose the avatar download subscription started in
     * loadAvatar.
     */
    private var avatarRequest: Disposable? = null
    private lateinit
    var imageLoadingClient: ImageLoadingClient
    private              var totpVisibility = View.VISIBLE
    private
    var uidForRelogin: Uid? = null
    private lateinit
    /**
     * Assigned in onCreate. Both reportScreenShown and onViewCreated read it, so they depend on
     * onCreate having run first.
     */
    var passwordScreenModel: LoginButtonsState.ButtonsState

    companion object {
        val TAG = PasswordFragment::class.java.canonicalName!!
        private const
        /**
         * The request code of the restore-password web view. onActivityResult acts only when this
         * same code comes back.
         */
        val REQUEST_CHECK_WEBVIEW = 102

        /**
         * Builds the fragment through baseNewInstance, then adds three extra keys to the arguments
         * bundle it created. onCreate reads "error_code" and "uid_for_relogin" back by these exact
         * key strings.
         */
        fun createWithArguments(authTrack: AuthTrack, uidForRelogin: Uid?, isAccountsChangingAllowed: Boolean, errorCode: AuthError?): PasswordFragment
        = (BaseAuthFragment.baseNewInstance(authTrack) { PasswordFragment() } as PasswordFragment).apply {
            requireArguments().apply {
                putParcelable("error_code", errorCode)
                putParcelable("uid_for_relogin", uidForRelogin)
                putBoolean("is_account_changing_allowed", isAccountsChangingAllowed)
            }
        }

        private fun setAvatarBitmap(imageAvatar: ImageView, bitmap: Bitmap?) {
            imageAvatar.setImageBitmap(bitmap)
        }

        /**
         * The log call runs only when the logger is enabled. On failure no bitmap is set, so the
         * placeholder set in loadAvatar stays.
         */
        private fun logAvatarLoadError(throwable: Throwable) {
            if (PassportLogger.isEnabled()) {
                PassportLogger.log(LogLevel.INFO, null, "Load avatar failed", throwable)
            }
        }
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): DomikCaptchaHandler {
        return domikComponent.newPasswordViewModel()
    }

    /**
     * A formatted phone number takes the title and hides the subtitle. Otherwise the title is the
     * login formatted for the UI language. The subtitle then shows the masked phone, or is hidden
     * when there is none.
     */
    fun bindLoginHeader(passwordAccountTitle: TextView, passwordAccountSubtitle: TextView) {
        val phoneNumber = currentTrack.formattedPhoneNumber
        if (phoneNumber != null) {
            passwordAccountTitle.text = phoneNumber
            passwordAccountSubtitle.visibility = View.GONE
        } else {
            passwordAccountTitle.text = currentTrack.formatLogin(getString(R.string.passport_ui_language))
            if (currentTrack.maskedPhoneNumber != null) passwordAccountSubtitle.text = currentTrack.maskedPhoneNumber else passwordAccountSubtitle.visibility = View.GONE
        }
    }

    /**
     * Returns true only for these three exact error-code strings. Any other code returns false.
     */
    override fun isPasswordError(errorCode: String): Boolean {
        return "password.not_matched" == errorCode || "password.empty" == errorCode ||
                "action.required_external_or_native" == errorCode
    }

    override fun reportScreenShown() {
        statefulReporter.reportScreenOpened(reporterScreen, passwordScreenModel.getAnalyticsData())
    }

    override fun getReporterScreen(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.PASSWORD_ENTRY
    }

    private
    /**
     * The checkbox is shown only when the flag resolves to AS_CHECKBOX and Yandex Browser is not
     * the default browser. In every other case its visibility is left as the layout set it, and
     * the shown event is reported only when it is made visible.
     */
    fun setupSmartLockCheckbox() {
        val showAsCheckbox = flagRepository.resolve(FeatureFlags2.nativeToBrowserExp) == NativeToBrowserExpType.AS_CHECKBOX
        if (showAsCheckbox) {
            val yaBrowserIsNotDefault = !BrowserLauncher.isYandexBrowserDefault(requireActivity().packageManager)
            if (yaBrowserIsNotDefault) {
                ui.smartLockCheckbox.visibility = View.VISIBLE
                eventReporter.reportSmartLockCheckboxShown()
            }
        }
    }

    /**
     * The master account's avatar URL is used when it is non-null and the account is not marked as
     * having an empty avatar. Otherwise the track's avatarUrl is used, and when both are null no
     * download starts.
     */
    fun loadAvatar(imageAvatar: ImageView) {
        val uiInfo = currentTrack.masterAccount
        val uri: String?
        if (uiInfo?.avatarUrl != null && !uiInfo.isAvatarEmpty) {
            uri = uiInfo.avatarUrl
        } else {
            uri = currentTrack.avatarUrl
        }
        if (uri != null) {
            avatarRequest = imageLoadingClient.download(uri)
                .asBitmap()
                .subscribe(
                    { bitmap -> setAvatarBitmap(imageAvatar, bitmap) },
                    { e -> logAvatarLoadError(e) }
                )
        }
        // The placeholder is set right away. A bitmap delivered by the subscription replaces it
        // when it arrives.
        imageAvatar.setImageResource(R.drawable.passport_next_avatar_placeholder)
    }

    fun onAuthorizeByMagicLink() {
        statefulReporter.reportMagicLinkClick()
        viewModel.requestMagicLink(currentTrack)
    }

    /**
     * The smart-lock choice is saved into currentTrack. The password goes only into the copy
     * handed to the view model, so currentTrack never keeps it.
     */
    fun onAuthorizeByPassword() {
        statefulReporter.reportPasswordSubmit()

        val password = ui.passwordEdit.getText().toString()
        val needStore = ui.smartLockCheckbox.isChecked()
        currentTrack = currentTrack.withSmartLockEnabled(needStore)
        viewModel.authorizeByPassword(currentTrack.withPassword(password))
    }

    fun onAuthorizeBySms() {
        statefulReporter.reportSmsClick()
        viewModel.requestSms(currentTrack)
    }

    fun onNeoPhonishRestore() {
        viewModel.restoreNeoPhonish(currentTrack)
    }

    /**
     * Throws if socialConfiguration is null, so this handler requires a model whose social
     * configuration is present.
     */
    fun onSocialClick() {
        domikComponent.domikRouter.showAuthByItem(
            true,
            passwordScreenModel.socialConfiguration!!,
            true,
            null
        )
    }

    /**
     * The login is trimmed only when one was entered; otherwise null is passed to the argument
     * factory. The result arrives in onActivityResult under REQUEST_CHECK_WEBVIEW.
     */
    fun openRestorePasswordWebView(currentTrack: AuthTrack) {
        statefulReporter.reportForgotPasswordClick()
        val login = if (currentTrack.enteredLogin != null) currentTrack.enteredLoginText.trim() else null
        val environment = currentTrack.environment
        val context = requireContext()
        val theme = currentTrack.properties.theme
        val args = WebViewActivity.createIntent(
            environment, context, theme,
            WebCaseType.WEB_RESTORE_PASSWORD,
            RestorePasswordClient.loginArgsFactory.createArgs(login)
        )
        startActivityForResult(args, REQUEST_CHECK_WEBVIEW)
    }

    /**
     * In the old design the fragment's own UI shows the progress as well. With the new design on,
     * only the base class handles the loading state.
     */
    override fun setLoadingState(state: Boolean) {
        super.setLoadingState(state)
        if (!domikComponent.frozenExperiments.isNewDesignOn) {
            ui.showProgress(state)
        }
    }

    /**
     * An OK result carrying extras is parsed as a cookie. The cookie is stored in the arguments
     * and reported as a restore success, then used to authorize. Cancellation, or a missing intent
     * or missing extras, is reported as a restore cancel. Other request codes go only to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CHECK_WEBVIEW ->
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    val cookie = Cookie.fromIntent(data)
                    requireArguments().putAll(cookie.toBundle())
                    statefulReporter.reportRestoreSuccess(reporterScreen)
                    viewModel.authorizeByCookie(currentTrack, cookie)
                } else {
                    statefulReporter.reportRestoreCancel(reporterScreen)
                }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()

        // The error is posted once, then removed from the arguments, so the error is not posted
        // again when onCreate runs later for the same arguments.
        val error = args.getParcelable<AuthError>("error_code")
        if (error != null) {
            viewModel.errorCodeEvent.setValue(error)
        }
        args.remove("error_code")

        uidForRelogin = args.getParcelable("uid_for_relogin")

        val component = getPassportProcessGlobalComponent()
        // These services must be assigned before the selector below is built, because
        // AuthMethodsSelector reads flagRepository.
        statefulReporter = component.getStatefulReporter()
        flagRepository = component.getFlagRepository()
        imageLoadingClient = component.getImageLoadingClient()

        val authMethodsSelector = AuthMethodsSelector(currentTrack, flagRepository)
        val hasLogin = currentTrack.login != null
        val socialAuthEnabled = currentTrack.properties.visualProperties.isSocialAuthEnabled

        // The button set is built once per fragment creation from the available auth methods,
        // whether a login exists, and whether social auth is enabled.
        passwordScreenModel = LoginButtonsState(
            authMethodsSelector,
            hasLogin,
            socialAuthEnabled
        ).buildButtons()

        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The design provider picks the layout, so PasswordUi must find its views in whichever
        // layout it returns.
        val layoutId = domikComponent.domikDesignProvider.passwordLayout
        return inflater.inflate(layoutId, parent, false)
    }

    override fun onDestroyView() {
        // Disposing stops a download that is still running from delivering a bitmap into a
        // destroyed view.
        if (avatarRequest != null) {
            avatarRequest!!.dispose()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned first, because every later ui access in this method goes through the non-null
        // getter.
        uiOrNull = PasswordUi(view)
        bindLoginHeader(ui.titleText, ui.subtitleText)
        loadAvatar(ui.avatarImage)

        ui.forgotPasswordButton.setOnClickListener { openRestorePasswordWebView(currentTrack) }
        ui.passwordEdit.addTextChangedListener(TextChangedWatcher { hideErrors() })
        val screenModel = passwordScreenModel
        ui.nextButton.text = screenModel.nextButton.text
        // The action is resolved and invoked on each click. getActionForType returns a lambda, and
        // the trailing () calls it.
        ui.nextButton.setOnClickListener { getActionForType(screenModel.nextButton.action)() }
        // Each optional button is shown with its text and click handler only when the model
        // defines it. Otherwise it is hidden.
        if (screenModel.secondNextButton != null) {
            ui.secondNextButton.visibility = View.VISIBLE
            ui.secondNextButton.text = screenModel.secondNextButton.text
            ui.secondNextButton.setOnClickListener { getActionForType(screenModel.secondNextButton.action)() }
        } else {
            ui.secondNextButton.visibility = View.GONE
        }
        if (screenModel.neoPhonishRestoreButton != null) {
            ui.neoPhonishRestoreButton.visibility = View.VISIBLE
            ui.neoPhonishRestoreButton.text = screenModel.neoPhonishRestoreButton.text
            ui.neoPhonishRestoreButton.setOnClickListener { getActionForType(screenModel.neoPhonishRestoreButton.action)() }
        } else {
            ui.neoPhonishRestoreButton.visibility = View.GONE
        }
        if (screenModel.socialButton != null) {
            ui.socialButton.visibility = View.VISIBLE
            ui.socialButton.text = screenModel.socialButton.text
            ui.socialButton.setIcon(screenModel.socialButton.icon)
            ui.socialButton.setOnClickListener { getActionForType(screenModel.socialButton.action)() }
        } else {
            ui.socialButton.visibility = View.GONE
        }

        if (screenModel.hasPasswordAuth) {
            // In a restricted primary environment the forgot-password link is hidden even when
            // password auth is available.
            if (currentTrack.properties.filter.primaryEnvironment.isRestricted) {
                ui.forgotPasswordButton.visibility = View.GONE
            }

            // In OTP mode the field asks for a one-time code. The hint combines the masked phone
            // and the login only when both exist. Otherwise it uses the login formatted for the UI
            // language.
            if (screenModel.isPasswordOtp) {
                ui.passwordInputLayout.setHint(getString(R.string.passport_totp_placeholder))
                totpVisibility = View.GONE
                ui.passwordLabel.visibility = View.GONE
                ui.totpHintText.visibility = View.VISIBLE
                val hint: String
                if (currentTrack.maskedPhoneNumber != null && currentTrack.login != null) {
                    hint = getString(
                        R.string.passport_password_enter_text_for_phone_w_login_yakey,
                        currentTrack.maskedPhoneNumber, currentTrack.login
                    )
                } else {
                    hint = getString(
                        R.string.passport_password_enter_text_yakey,
                        currentTrack.formatLogin(getString(R.string.passport_ui_language))
                    )
                }
                ui.totpHintText.text = hint
                // The hint is also announced for accessibility services, so the request for a code
                // is spoken.
                AccessibilityUtils.announceMessage(view, hint)
            } else {
                ui.passwordInputLayout.setHint(getString(R.string.passport_password_enter_placeholder))
                totpVisibility = View.VISIBLE
                AccessibilityUtils.announceMessage(view, getString(R.string.passport_enter_password))
            }
        } else {
            // Without password auth, both the input and the restore link are hidden, and only the
            // buttons remain.
            ui.passwordInputLayout.visibility = View.GONE
            ui.forgotPasswordButton.visibility = View.GONE
        }

        // The keyboard opens only on a fresh creation, not after state restore. It also opens only
        // when the next button is the sole action.
        if (savedInstanceState == null) {
            if (screenModel.hasOnlyNextButton()) {
                showSoftKeyboard(ui.passwordEdit)
            }
        }

        // Прячет или возвращает альтернативные способы входа
        val extraActionsObserver = Observer<Boolean> { hidden ->
            if (hidden) {
                // The title and divider are nullable, so the safe calls skip them when they are
                // null.
                ui.alternativesTitle?.visibility = View.GONE
                ui.alternativesDivider?.visibility = View.GONE
                ui.secondNextButton.visibility = View.GONE
                ui.neoPhonishRestoreButton.visibility = View.GONE
                ui.socialButton.visibility = View.GONE
            } else {
                // On un-hiding, visibility is recomputed from the model with the same rule as the
                // initial binding. The header appears only when there is more than the next
                // button.
                val hasSecondNextButton = screenModel.secondNextButton != null
                val hasNeoPhonishRestoreButton = screenModel.neoPhonishRestoreButton != null
                val hasSocialButton = screenModel.socialButton != null
                val showAlternativesHeader = !screenModel.hasOnlyNextButton()
                ui.alternativesTitle?.visibility = if (showAlternativesHeader) View.VISIBLE else View.GONE
                ui.alternativesDivider?.visibility = if (showAlternativesHeader) View.VISIBLE else View.GONE
                ui.secondNextButton.visibility = if (hasSecondNextButton) View.VISIBLE else View.GONE
                ui.neoPhonishRestoreButton.visibility = if (hasNeoPhonishRestoreButton) View.VISIBLE else View.GONE
                ui.socialButton.visibility = if (hasSocialButton) View.VISIBLE else View.GONE
            }
        }
        // The extra actions are observed only in the old design. With the new design on,
        // hideExtraActions has no effect on this screen.
        if (!domikComponent.frozenExperiments.isNewDesignOn) {
            commonViewModel.hideExtraActions.observe(viewLifecycleOwner, extraActionsObserver)
        }
        setupSmartLockCheckbox()
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed, not
        // the fragment.
        viewLifecycleOwner.lifecycle.addObserver(ui.lifecycleObserver)
    }

    private
    /**
     * Maps each button action to its handler. The returned lambda is built and called on each
     * click, so it always acts on the currentTrack of that moment.
     */
    fun getActionForType(type: LoginButtonsState.ButtonsState.ButtonAction) : () -> Unit = when (type) {
            LoginButtonsState.ButtonsState.ButtonAction.PASSWORD -> { { onAuthorizeByPassword() } }
            LoginButtonsState.ButtonsState.ButtonAction.SMS -> { { onAuthorizeBySms() } }
            LoginButtonsState.ButtonsState.ButtonAction.MAGIC_LINK -> { { onAuthorizeByMagicLink() } }
            LoginButtonsState.ButtonsState.ButtonAction.NEO_PHONISH_RESTORE -> { { onNeoPhonishRestore() } }
            LoginButtonsState.ButtonsState.ButtonAction.SOCIAL -> { { onSocialClick() } } }
}
