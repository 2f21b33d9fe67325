/*
 * Drives the identifier step of an auth flow: the user types a login or phone number, and
 * submitting turns it into an AuthTrack that is passed to viewModel.authorize. When the view is
 * created, the fragment may set commonViewModel.smartlockRequest and hide the form behind a
 * progress bar. The form comes back when a SmartLockResult arrives through
 * commonViewModel.loginResult or when a 3-second timeout fires. A result chosen in a dialog
 * authorizes at once; any other result fills the field and is kept in result and in the arguments,
 * so a later submit of the same login reuses its password. smartlockRequestSent is saved in
 * instance state so that recreation does not send the request again.
 */
package unnamed

import com.yandex.passport.internal.di.PassportDi
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.e
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.Callable

class IdentifierFragment : BaseAuthFragment<IdentifierViewModel, AuthTrack>() {
    /**
     * Assigned in onCreateView; any use before then throws.
     */
    private lateinit var ui: LoginView
    private lateinit var socialButtonsHolder: SocialButtonsHolder
    /**
     * One shared instance, so updatePhoneWatcher can remove it before adding it and it is never
     * attached twice.
     */
    private val phoneWatcher: PhoneNumberFormattingTextWatcher = PhoneNumberFormattingTextWatcher()
    /**
     * Set to true once requestSmartlock has sent its request; saved in onSaveInstanceState and
     * read back in onCreate and onViewStateRestored.
     */
    private var smartlockRequestSent = false
    /**
     * Runs the 3-second fallback job; applyLoginResult cancels this context so the job cannot show
     * the form again after a result has been applied.
     */
    private val scope: CoroutineScope = createScope(lifecycleContext(this))
    private lateinit var debugUiUtil: DebugUiUtil
    /**
     * Comes from the arguments in onCreate or from a non-dialog result; submitLogin reuses it only
     * when the typed login equals its login.
     */
    private var result: SmartLockResult? = null

    override fun createViewModel(component: PassportProcessGlobalComponent): IdentifierViewModel {
        return this.component.newIdentifierViewModel()
    }

    /**
     * True if the track's filter allows SOCIAL or PHONISH accounts, or if phone settings are
     * enabled; a filter with only SOCIAL is enough.
     */
    private val isSocialEnabled: Boolean
        get() = currentTrack.f().filter.containsAny(AccountType.SOCIAL, AccountType.PHONISH)
                || currentTrack.f().phoneSettings.isEnabled

    /**
     * The request is used only on non-tablets and only when no social or phone options are shown.
     */
    private fun shouldRequestSmartlock(): Boolean {
        return !ViewUtils.isTablet(requireContext()) && !isSocialEnabled
    }

    private fun navigateAccountNotFound(track: AuthTrack) {
        // A null track.e() shows the fixed not-found error and stays on this screen; otherwise the
        // track goes to registration with the account-not-found reason.
        if (track.e() == null) {
            showError(AuthError("fake.account.not_found.login"))
        } else {
            component.regRouter
                    .showRegistration(
                            e.w
                                    .b(AuthTrack.l0(track, null, false, 2, null), e.c.REGISTRATION_ACCOUNT_NOT_FOUND)
                    )
        }
    }

    /**
     * Handles three cases: a blank login such as "  " shows "login.empty" and authorizes nothing;
     * a login equal to the stored result's login builds the track from that result; any other
     * login starts a fresh track from currentTrack.f() carrying the typed text.
     */
    private fun submitLogin() {
        // The reporter is dereferenced with !!, so a null reporter throws here.
        statefulReporter!!.s()
        val login = ui.loginField.text.toString()
        if (login.isBlank()) {
            showError(AuthError("login.empty"))
        } else if (result != null && TextUtils.equals(login, result!!.login)) {
            // Without a stored password the current track is used unchanged, so the avatar URL is
            // dropped as well.
            val track: AuthTrack = if (result!!.password != null) {
                currentTrack
                    .d0(AnalyticFrom.DEFAULT)
                    .t0(result!!.password)
                    .i0(result!!.avatarUrl)
            } else {
                currentTrack as AuthTrack
            }
            viewModel.authorize(AuthTrack.l0(track, result!!.login, false, 2, null))
        } else {
            viewModel.authorize(
                AuthTrack.l0(AuthTrack.a_2.b(AuthTrack.z, currentTrack.f(), null, 2, null), login, false, 2, null))
        }
    }

    private fun applyLoginResult(result: SmartLockResult) {
        // Cancels first so the pending timeout cannot rerun showIdentifierUi once the result is on
        // screen.
        cancelScope(scope.coroutineContext)
        statefulReporter!!.F(getStatefulReporterScreen())
        // Undoes the isFocusable = false set in requestSmartlock.
        ui.loginField.isFocusable = true
        ui.loginField.isFocusableInTouchMode = true
        ui.loginField.isEnabled = true
        if (result.login != null) {
            ui.loginField.setText(result.login)
            ui.loginField.setSelection(ui.loginField.length())
            // A dialog pick authorizes right away, adding the password only when present.
            // Otherwise the result is stored and copied into the arguments, where onCreate finds
            // it after recreation.
            if (result.isFromDialog) {
                var track: AuthTrack =
                    AuthTrack.l0(currentTrack as AuthTrack, result.login, false, 2, null).d0(
                        AnalyticFrom.DEFAULT
                    )
                if (result.password != null) {
                    track = track.t0(result.password)
                }
                viewModel.authorize(track)
            } else {
                this.result = result
                requireArguments().putAll(result.toBundle())
            }
        } else if (shouldRequestSmartlock()) {
            focusWithMessage(ui.loginField, errorView)
        }
        // Runs for every branch: hides the progress bar, shows the form and turns on the options
        // menu.
        ui.commonProgress.visibility = View.GONE
        ui.scrollContainer.visibility = View.VISIBLE
        setHasOptionsMenu(true)
    }

    /**
     * Timeout path: restores the same views as applyLoginResult but leaves result and the options
     * menu untouched.
     */
    private fun showIdentifierUi() {
        ui.commonProgress.visibility = View.GONE
        ui.scrollContainer.visibility = View.VISIBLE
        ui.loginField.isFocusable = true
        ui.loginField.isFocusableInTouchMode = true
        ui.loginField.isEnabled = true
        if (shouldRequestSmartlock()) {
            focusWithMessage(ui.loginField, ui.messageText)
        }
    }

    private fun requestSmartlock() {
        // Keeps the request to once per fragment, including recreated ones, through the saved
        // flag.
        if (smartlockRequestSent) {
            return
        }
        // In this branch the field is prefilled from the track, no request is sent and the flag
        // stays false.
        if (currentTrack.c() != null && !currentTrack.S()) {
            ui.loginField.setText(currentTrack.c())
            ui.loginField.setSelection(ui.loginField.length())
        } else {
            ui.loginField.isFocusable = false
            commonViewModel.smartlockRequest.value = true
            ui.commonProgress.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the form's layout space while the progress bar
            // shows.
            ui.scrollContainer.visibility = View.INVISIBLE
            smartlockRequestSent = true
            // If no login result arrives within 3000 ms, the form is shown anyway.
            scope.launch {
                delay(3000)
                showIdentifierUi()
            }
        }
    }

    private fun showMessage(view: View) {
        val messageTextView: TextView = view.findViewById(R.id.text_message)
        ViewUtils.setText(messageTextView, currentTrack.f().phoneSettings.message)
    }

    private fun setupDebugInfo(imageView: ImageView) {
        val debugInfoUtil = PassportDi.getPassportProcessGlobalComponent().debugInfoUtil
        debugUiUtil = DebugUiUtil(debugInfoUtil)
        // Bound here and released in onDestroyView.
        debugUiUtil.bind(imageView)
    }

    override fun getStatefulReporterScreen(): DomikStatefulReporter.c {
        return DomikStatefulReporter.c.IDENTIFIER
    }

    private fun bindForgotLoginButton(view: View) {
        val forgotLoginButton = view.findViewById<Button>(R.id.button_forgot_login)
        forgotLoginButton.setOnClickListener { v -> onRestoreLoginClick(v) }
        // Only the visibility changes; the click listener stays attached.
        if (currentTrack.f().filter.loginFilter.isHidden) {
            forgotLoginButton.visibility = View.GONE
        }
    }

    private fun updateLoginHint() {
        ui.loginLayout.hint = getString(
            when (currentTrack.f().phoneSettings.loginType) {
                LoginType.LOGIN -> R.string.passport_credentials_login_placeholder
                LoginType.PHONE -> R.string.passport_reg_account_enter_phone_number
                else -> R.string.passport_credentials_login_or_phone_placeholder
            }
        )
    }

    private fun setupSocialButtons() {
        socialButtonsHolder = SocialButtonsHolder(ui, currentTrack.f(), flagRepository)
        // A chosen configuration is reported, and the flow moves to that social item through
        // domikRouter.
        socialButtonsHolder.setOnConfigurationListener { configuration ->
            statefulReporter!!.H(configuration)
            statefulReporter!!.C(AuthFlowState.social)
            component.domikRouter.showAuthByItem(true, configuration, true, null)
        }
        socialButtonsHolder.setOnRegisterClickListener { v -> onRegisterSocialClick(v) }
        // This is only the initial state; updateSocialVisibility can change it later.
        if (!isSocialEnabled) {
            ui.socialMessage.visibility = View.GONE
            ui.socialButtonsContainer.visibility = View.GONE
        }
    }

    private fun openRegistration() {
        statefulReporter!!.w()
        statefulReporter!!.C(AuthFlowState.registration)
        component.domikRouter
            .showAuthTrackFragment(
                e.w
                    .b(currentTrack as AuthTrack, e.c.REGISTRATION))
    }

    private fun onRestoreLoginClick(view: View) {
        statefulReporter!!.n()
        statefulReporter!!.C(AuthFlowState.restoreLogin)
        component.domikRouter
            .showAuthTrackFragment(
                e.w
                    .b(currentTrack as AuthTrack, e.c.LOGIN_RESTORE))
    }

    private fun onRegisterSocialClick(view: View) {
        statefulReporter!!.C(AuthFlowState.phone)
        component.domikRouter
            .showAuthTrackFragment(
                e.w
                    .b(
                        currentTrack as AuthTrack,
                        e.c.REGISTRATION
                    ))
    }

    private fun onContinueClick(view: View) {
        submitLogin()
    }

    private fun onRegisterClick(view: View) {
        openRegistration()
    }

    private fun onLoginTextChanged(view: View, ui: LoginView, editable: Editable?) {
        // Any edit clears the shown errors; posting defers the watcher swap until the current
        // edit's callbacks have finished.
        clearErrors()
        view.post { updatePhoneWatcher(ui) }
    }

    private fun updatePhoneWatcher(ui: LoginView) {
        // Вешаем PhoneNumberFormattingTextWatcher только для телефонов
        ui.loginField.removeTextChangedListener(phoneWatcher)
        // Only text that starts with "+" gets phone formatting, so "+7 900" is formatted and
        // "user" is not.
        if (ui.loginField.text.toString().startsWith("+")) {
            ui.loginField.addTextChangedListener(phoneWatcher)
        }
    }

    private fun updateSocialVisibility(isVisible: Boolean?) {
        // isVisible is unwrapped with !!, so a null emission throws; true hides the social block,
        // and false shows it only if social is enabled.
        val socialVisible = isSocialEnabled && !isVisible!!
        ui.socialMessage.visibility = if (socialVisible) View.VISIBLE else View.GONE
        ui.socialButtonsContainer.visibility = if (socialVisible) View.VISIBLE else View.GONE
    }

    private fun onLoginResult(result: SmartLockResult) {
        applyLoginResult(result)
    }

    private fun onAuthTrackResult(track: AuthTrack) {
        navigateAccountNotFound(track)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventReporter = PassportDi.getPassportProcessGlobalComponent().eventReporter
        // A stored error from createWithError is posted to the view model so it is shown once the
        // screen starts.
        val errorCode = requireArguments().getParcelable<AuthError?>(ERROR_CODE)
        if (errorCode != null)
            viewModel.writableErrorData.postValue(errorCode)

        // Reads back a result that applyLoginResult copied into the arguments, which keeps it
        // across recreation.
        result = SmartLockResult.fromBundle(requireArguments())
        if (savedInstanceState != null) {
            smartlockRequestSent = savedInstanceState.getBoolean(SMARTLOCK_REQUEST_SENT, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ui = LoginView(requireActivity(), component.domikDesignProvider.designId)
        return ui.rootView
    }

    override fun onDestroyView() {
        // debugUiUtil is assigned in onViewCreated, so this assumes that onViewCreated ran.
        debugUiUtil.release()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(SMARTLOCK_REQUEST_SENT, smartlockRequestSent)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before requestSmartlock can prefill the field, so the prefill
        // also runs the text-change handling.
        ui.loginField.addTextChangedListener(TextChangedWatcher { editable -> onLoginTextChanged(view, ui, editable) })
        ui.nextButton.setOnClickListener { v -> onContinueClick(v) }
        ui.registrationButton.setOnClickListener { v -> onRegisterClick(v) }
        bindForgotLoginButton(view)
        requestSmartlock()
        setupSocialButtons()
        updateLoginHint()
        showMessage(view)
        setupDebugInfo(ui.yandexLogo)
        commonViewModel.socialVisibility.observe(viewLifecycleOwner, { isVisible -> updateSocialVisibility(isVisible) })
        commonViewModel.loginResult.observe(viewLifecycleOwner, { result -> onLoginResult(result) })
        viewModel.authTrackEvent.observe(viewLifecycleOwner, { track -> onAuthTrackResult(track) })
        // When the request does not apply, focus is set now; otherwise applyLoginResult or
        // showIdentifierUi sets it.
        if (!shouldRequestSmartlock()) {
            requestFocus(view)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // The OR keeps a true value already read in onCreate.
            smartlockRequestSent = smartlockRequestSent || savedInstanceState.getBoolean(SMARTLOCK_REQUEST_SENT, false)
        }
    }

    /**
     * Always reports back as handled.
     */
    override fun isBackHandled(): Boolean {
        return true
    }

    /**
     * Claims every error code, whatever its value.
     */
    override fun handleErrorCode(errorCode: String): Boolean {
        return true
    }

    companion object {
        private const val ERROR_CODE = "error-code"
        private const val SMARTLOCK_REQUEST_SENT = "smartlock-request-sent"
        /**
         * Falls back to the literal name when canonicalName is null.
         */
        val TAG: String = IdentifierFragment::class.java.canonicalName ?: "IdentifierFragment"

        fun createWithError(authTrack: AuthTrack, errorCode: AuthError?): IdentifierFragment {
            // The Callable supplies the instance; the result is cast because baseNewInstance's
            // return type is not this class.
            val fragment: IdentifierFragment = baseNewInstance(authTrack, Callable { IdentifierFragment() }) as IdentifierFragment
            // A null error is stored as well, and onCreate then posts nothing.
            fragment.requireArguments().putParcelable(ERROR_CODE, errorCode)
            return fragment
        }

        /**
         * Returns the same value as TAG.
         */
        val tag: String
            get() = TAG
    }
}
