/*
 * Runs the login identifier screen, where the user types a login or phone number and the screen
 * builds a DomikTrack and passes it to the view model's registrationInteraction to start auth.
 * onCreate reads a pending error and any saved SmartLockResult from the arguments. onViewCreated
 * wires the inputs and buttons, may hide the content behind a progress view with a 3-second
 * fallback coroutine, and observes the common view model's LiveData. A result from
 * identifierLiveData goes to handleResult, which cancels that fallback and either prefills the
 * login or starts auth at once. smartlockRequestSent survives recreation through the saved state,
 * and the registration, forgot-login, phone and social buttons all route through domikRouter.
 */
package com.yandex.passport.internal.ui.domik.identifier

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.R
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.LoginType
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.AuthEventType
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.util.DebugInfoShower
import com.yandex.passport.internal.util.DebugInfoUtil
import com.yandex.passport.legacy.ViewHelper
import com.yandex.passport.internal.ui.util.TextWatcherAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class IdentifierFragment :
    BaseDomikFragment<IdentifierViewModel, DomikTrack>() {

    private lateinit var ui: IdentifierView
    /**
     * Set to true only when requestSmartlock starts the loading wait. It is saved under
     * "smartlock-request-sent" and read back in onCreate and onViewStateRestored, so a recreated
     * fragment does not enter the loading state again.
     */
    private var smartlockRequestSent = false
    private lateinit var socialButtonsHolder: SocialButtonsHolder
    private lateinit var debugUiUtil: DebugInfoShower
    /**
     * Holds a non-dialog smart lock result, from the arguments or from handleResult. submitLogin
     * reuses its password and avatar only when the typed login equals its login exactly.
     */
    private var lastResult: SmartLockResult? = null
    /**
     * A single shared instance, so onLoginTextChanged can remove it before re-adding it and it is
     * never registered twice.
     */
    private val phoneNumberWatcher = PhoneNumberFormattingTextWatcher()
    /**
     * This is the lifecycle scope. handleResult cancels its children to stop the fallback launched
     * in requestSmartlock.
     */
    private val coroutineScope: CoroutineScope = lifecycleScope
    private var isLoading = false

    public override fun getStatefulType(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.IDENTIFIER
    }

    public override fun shouldClearTrackOnError(): Boolean {
        return true
    }

    /**
     * Returns true for every error code, whatever its value.
     */
    public override fun isCustomError(errorCode: String): Boolean {
        return true
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val activity: FragmentActivity = requireActivity()
        val theme: Int = domikComponent.domikDesignProvider.identificationLayout
        ui = IdentifierView(activity, theme)
        return ui.rootView
    }

    public override fun onDestroyView() {
        // Releases the DebugInfoShower that setupDebugInfo attached to the logo for this view.
        debugUiUtil.release()
        super.onDestroyView()
    }

    public override fun createViewModel(
        component: PassportProcessGlobalComponent
    ): IdentifierViewModel {
        return domikComponent.newIdentifierViewModel()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every edit to refresh error visibility and to switch phone formatting on or off.
        ui.loginInput.addTextChangedListener(TextWatcherAdapter {
            onLoginTextChanged(view, ui)
        })
        ui.nextButton.setOnClickListener { submitLogin() }
        ui.registrationButton.setOnClickListener { onRegistrationClick() }
        setupForgotLoginButton(view)
        // Starts the loading wait unless one was already sent, or prefills the login from the
        // current track.
        requestSmartlock()
        setupSocialButtons()
        updateLoginHint()
        setMessageText(view)
        setupDebugInfo(ui.yandexLogo)
        // A true value means social sign-in should be hidden, because onSocialVisibilityChanged
        // takes it as its hidden flag.
        commonViewModel.booleanLiveData.observe(viewLifecycleOwner) { visibility ->
            onSocialVisibilityChanged(visibility)
        }
        // Each SmartLockResult ends the loading state in handleResult.
        commonViewModel.identifierLiveData.observe(viewLifecycleOwner) { result -> handleResult(result) }
        // Emits a track when the entered login has no account.
        viewModel.canRegisterEvent.observe(viewLifecycleOwner) { at -> handleAccountNotFound(at) }
        // Focus is set here only when shouldRequestFocus is false. Otherwise the keyboard is shown
        // later by handleResult or showLoginInputState.
        if (!shouldRequestFocus()) {
            requestLoginFocus(view)
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val component: PassportProcessGlobalComponent = PassportDi.getPassportProcessGlobalComponent()
        eventReporter = component.eventReporter
        // This is the argument that createWithError puts in. When present, it is forwarded to the
        // view model's events.
        val error: EventError? = requireArguments().getParcelable("error-code")
        error?.let { viewModel.events.value = it }
        // handleResult writes later results back into the arguments with toBundle, so this
        // restores the latest one after recreation.
        lastResult = SmartLockResult.fromBundle(requireArguments())
        if (bundle != null) {
            // Restoring the flag keeps requestSmartlock from starting the loading wait again.
            smartlockRequestSent = bundle.getBoolean("smartlock-request-sent", false)
        }
    }

    private fun isSocialEnabled(): Boolean {
        // Social sign-in counts as enabled when the filter includes SOCIAL or PHONISH, or when the
        // login type isNone. A filter with neither type and a login type that is not none gives
        // false.
        return (currentTrack.loginProperties.filter.includes(AccountType.SOCIAL) || currentTrack.loginProperties.filter.includes(AccountType.PHONISH))
            || currentTrack.loginProperties.loginType.isNone
    }

    private fun shouldRequestFocus(): Boolean {
        // This is true when the Yap feature is absent.
        val yaf: Boolean = ViewHelper.hasYapFeature(requireContext()).not()
        // The result is true only when social sign-in is disabled and the Yap feature is absent.
        // With social enabled, or with the feature present, it is false.
        return when (isSocialEnabled()) {
            true -> false
            else -> yaf
        }
    }

    /**
     * Handles a login that is not associated with any account.
     */
    private fun handleAccountNotFound(domikTrack: DomikTrack) {
        // With no identifier, a synthetic not-found error is reported instead. Otherwise the login
        // is cleared and registration opens with origin REGISTRATION_ACCOUNT_NOT_FOUND.
        if (domikTrack.identifier == null) {
            handleTrack(EventError("fake.account.not_found.login"))
        } else {
            domikComponent.domikRouter.showRegistrationFromTrack(
                RegTrack.fromDomikTrack(
                    domikTrack.withLogin(null),
                    RegTrack.RegOrigin.REGISTRATION_ACCOUNT_NOT_FOUND
                )
            )
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("smartlock-request-sent", smartlockRequestSent)
        super.onSaveInstanceState(outState)
    }

    public override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // The OR keeps a true value set earlier in onCreate from being cleared.
            smartlockRequestSent = smartlockRequestSent || savedInstanceState.getBoolean("smartlock-request-sent", false)
        }
    }

    private fun submitLogin() {
        statefulReporter.reportNextPressed()
        val login: String = ui.loginInput.text.toString()
        // A whitespace-only entry such as "  " also counts as blank and gives the "login.empty"
        // error.
        if (login.isBlank()) {
            handleTrack(EventError("login.empty"))
        } else {
            // If the smart lock result holds "user" and "user" is typed, the SMARTLOCK method, the
            // password and the avatar are reused. With a null password, the current track is used
            // with only the login set. Typing "user2" skips this branch.
            if (lastResult != null && TextUtils.equals(login, lastResult!!.login)) {
                val domikTrack: DomikTrack = if (lastResult!!.password != null) {
                    currentTrack
                        .withAuthMethod(AnalyticsFromValue.SMARTLOCK)
                        .withPassword(lastResult!!.password)
                        .withAvatarUrl(lastResult!!.avatarUrl)
                } else {
                    currentTrack
                }
                viewModel.registrationInteraction.startAuth(domikTrack.withLogin(lastResult!!.login))
                return
            }
            // Builds a fresh track from loginProperties alone, so anything else held on
            // currentTrack is not carried into auth.
            val entered: DomikTrack = DomikTrack.create(currentTrack.loginProperties)
                .withLogin(login)
            viewModel.registrationInteraction.startAuth(entered)
        }
    }

    private fun handleResult(result: SmartLockResult) {
        // Cancels the pending 3-second fallback, so showLoginInputState does not run after a
        // result has already arrived.
        coroutineScope.coroutineContext.cancelChildren()
        statefulReporter.setScreen(getStatefulType())
        ui.loginInput.isFocusable = true
        ui.loginInput.isFocusableInTouchMode = true
        ui.loginInput.isEnabled = true
        if (result.login != null) {
            ui.loginInput.setText(result.login)
            ui.loginInput.setSelection(ui.loginInput.length())
            // A result picked from the dialog starts auth immediately. Any other result only
            // prefills the field and is kept in lastResult and the arguments for submitLogin.
            if (result.isFromDialog) {
                currentTrack.withLogin(result.login)
                    .withAuthMethod(AnalyticsFromValue.SMARTLOCK)
                    .let { domikTrack: DomikTrack ->
                        if (result.password != null) {
                            domikTrack
                                .withPassword(result.password)
                        } else {
                            domikTrack
                        }
                    }
                    .let { domikTrack: DomikTrack ->
                        viewModel.registrationInteraction.startAuth(domikTrack)
                    }
            } else {
                lastResult = result
                requireArguments().putAll(result.toBundle())
            }
        } else if (shouldRequestFocus()) {
            showKeyboard(ui.loginInput, errorView)
        }
        ui.progressCommon.visibility = View.GONE
        ui.contentLayout.visibility = View.VISIBLE
        isLoading = true
    }

    private fun onRegistrationClick() {
        statefulReporter.reportIdentifierRegistration()
        statefulReporter.reportAuthEvent(AuthEventType.registration)
        domikComponent.domikRouter.showRegistrationFromTrack(
            RegTrack.fromDomikTrack(currentTrack, RegTrack.RegOrigin.REGISTRATION)
        )
    }

    /**
     * Uses the same REGISTRATION origin as the registration button but reports the phone auth
     * event.
     */
    private fun onPhoneRegistrationClick(view: View) {
        statefulReporter.reportAuthEvent(AuthEventType.phone)
        domikComponent.domikRouter.showRegistrationFromTrack(
            RegTrack.fromDomikTrack(currentTrack, RegTrack.RegOrigin.REGISTRATION)
        )
    }

    private fun onLoginTextChanged(view: View, ui: IdentifierView) {
        updateErrorVisibility()
        // Deferred with post, so the set of watchers changes after the current text change has
        // been dispatched.
        view.post {
            // Phone number formatting is only applied while the input starts with "+"
            ui.loginInput.removeTextChangedListener(phoneNumberWatcher)
            // For example, "+7999" gets phone formatting and "user" does not. The watcher is
            // removed first so it is added at most once.
            if (ui.loginInput.text.toString().startsWith("+")) {
                ui.loginInput.addTextChangedListener(phoneNumberWatcher)
            }
        }
    }

    private fun onForgotLoginClick(view: View) {
        statefulReporter.reportForgotLoginClick()
        statefulReporter.reportAuthEvent(AuthEventType.restoreLogin)
        domikComponent.domikRouter.showRegistrationFromTrack(
            RegTrack.fromDomikTrack(currentTrack, RegTrack.RegOrigin.LOGIN_RESTORE)
        )
    }

    private fun onSocialVisibilityChanged(hidden: Boolean) {
        // The social controls show only when social sign-in is enabled and not hidden.
        val visible = isSocialEnabled() && !hidden
        ui.socialButtonsScroll.visibility = if (visible) View.VISIBLE else View.GONE
        ui.socialMessage.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun requestSmartlock() {
        // This guard stops a recreated view from restarting the wait.
        if (smartlockRequestSent) {
            return
        }
        // A login on a track that is not a relogin is prefilled directly. No wait starts, and the
        // flag stays false.
        if (currentTrack.login != null && !currentTrack.isRelogin) {
            ui.loginInput.setText(currentTrack.login)
            ui.loginInput.setSelection(ui.loginInput.length())
        } else {
            // Otherwise the field cannot take focus, loading is posted, and the content stays
            // invisible until handleResult runs or the timeout fires.
            ui.loginInput.isFocusable = false
            commonViewModel.loadingLiveData.postValue(true)
            ui.progressCommon.visibility = View.VISIBLE
            ui.contentLayout.visibility = View.INVISIBLE
            smartlockRequestSent = true
            // Falls back to manual input unless a smart lock result cancels this first
            coroutineScope.launch {
                // Waits 3000 ms before showing manual input.
                delay(3000L)
                showLoginInputState()
            }
        }
    }

    /** Puts the focus on the login field without opening the keyboard. */
    private fun requestLoginFocus(view: View) {
        ui.loginInput.requestFocus()
    }

    private fun showLoginInputState() {
        ui.progressCommon.visibility = View.GONE
        ui.contentLayout.visibility = View.VISIBLE
        ui.loginInput.isFocusable = true
        ui.loginInput.isFocusableInTouchMode = true
        ui.loginInput.isEnabled = true
        // The keyboard opens only when shouldRequestFocus is true.
        if (shouldRequestFocus()) {
            showKeyboard(ui.loginInput, ui.errorText)
        }
    }

    private fun setMessageText(view: View) {
        // Hides the message view when the login type has no message.
        ViewHelper.setTextOrHide(view.findViewById(R.id.text_message), currentTrack.loginProperties.loginType.message)
    }

    private fun updateLoginHint() {
        var stringId: Int = R.string.passport_credentials_login_or_phone_placeholder
        // LOGIN and PHONE get their own hints. Every other type keeps the combined login-or-phone
        // placeholder.
        when (currentTrack.loginProperties.loginType.type) {
            LoginType.LOGIN -> stringId = R.string.passport_credentials_login_placeholder
            LoginType.PHONE -> stringId = R.string.passport_reg_account_enter_phone_number
            else -> stringId = R.string.passport_credentials_login_or_phone_placeholder
        }
        ui.loginLayout.hint = getString(stringId)
    }

    private fun setupForgotLoginButton(view: View) {
        // The !! throws if the layout lacks this button.
        val button: Button = view.findViewById<Button>(R.id.button_forgot_login)!!
        button.setOnClickListener { v: View -> onForgotLoginClick(v) }
        // The click listener is still set; the restriction only hides the button.
        if (currentTrack.loginProperties.filter.restrictions.isForgotLoginHidden) {
            button.visibility = View.GONE
        }
    }

    private fun setupSocialButtons() {
        socialButtonsHolder = SocialButtonsHolder(ui, currentTrack.loginProperties, flagRepository)
        // On a social choice, the configuration is recorded on the reporter, the event is
        // reported, and the router starts social auth.
        socialButtonsHolder.setOnSocialConfigurationSelected { configuration: SocialConfiguration ->
            statefulReporter.setSocialConfiguration(
                configuration
            )
            statefulReporter.reportAuthEvent(AuthEventType.social)
            domikComponent.domikRouter.startSocialAuth(
                true,
                configuration,
                true,
                null
            )
        }
        socialButtonsHolder.setOnPhoneClick { v -> onPhoneRegistrationClick(v) }
        // Sets the initial visibility only; onSocialVisibilityChanged can update it later from the
        // LiveData.
        if (!isSocialEnabled()) {
            ui.socialButtonsScroll.visibility = View.GONE
            ui.socialMessage.visibility = View.GONE
        }
    }

    private fun setupDebugInfo(view: ImageView) {
        val component: PassportProcessGlobalComponent = PassportDi.getPassportProcessGlobalComponent()
        val debugInfoUtil: DebugInfoUtil = component.debugInfoUtil
        // A new shower is created for each view and is released in onDestroyView.
        debugUiUtil = DebugInfoShower(debugInfoUtil)
        debugUiUtil.attach(view)
    }

    companion object {
        private val TAG = IdentifierFragment::class.java.canonicalName

        fun getTag(): String {
            return TAG
        }

        fun createWithError(authTrack: DomikTrack, errorCode: EventError?): IdentifierFragment {
            // baseNewInstance builds the fragment's arguments from the track, and the error is
            // added to the same bundle for onCreate. A null errorCode is stored as null, so
            // onCreate skips it.
            return (baseNewInstance(authTrack) { IdentifierFragment() } as IdentifierFragment).apply {
                requireArguments().putParcelable("error-code", errorCode)
            }
        }
    }
}
