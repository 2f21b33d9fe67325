/*
 * A login screen fragment that inflates its layout from the design provider and wires up login and
 * password fields, a horizontal list of login suggestions, per-field error labels and a login
 * validation indicator. Each edit of the login field goes through loginTextWatcher to submitLogin,
 * which asks the host's validator to check the text. The validator's validationState is observed
 * for the view's lifetime and drives onLoginValidationChanged. On submit, the fragment either
 * moves focus from login to password or trims both fields and hands them to the subclass through
 * submitCredentials.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.util.ScreenshotDisabler
import com.yandex.passport.internal.widget.LoginValidationIndicator

/**
 * V must supply the login validator and T must supply the initial login and the suggestion list;
 * the fragment reads both through host and currentTrack.
 */
abstract class BaseLoginFragment2<V, T> : BaseDomikFragment<V, T>() where V : BaseViewModel, V : BaseLoginFragment2.LoginValidatorProvider, T : AuthTrack, T : BaseLoginFragment2.LoginSuggestionsSource {
    lateinit var editLogin: CustomEditText
    lateinit var recyclerSuggestions: RecyclerView
    private lateinit var editPassword: EditText
    private lateinit var textErrorLogin: TextView
    private lateinit var textErrorPassword: TextView
    private lateinit var indicatorLoginValidation: LoginValidationIndicator
    /**
     * Lazy, so the ScreenshotDisabler is built only on first use, after editPassword is bound;
     * touching it before that would throw on the uninitialized lateinit field.
     */
    private val screenshotDisabler by lazy { ScreenshotDisabler(editPassword) }
    /**
     * Tapping a suggestion puts that login into the field through fillLogin.
     */
    private val suggestionsAdapter = LoginSuggestionsAdapter { fillLogin(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(domikDependencies().domikDesignProvider.layoutRes(),
                                container,
                                false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both error labels are bound before super.onViewCreated, so showError and
        // clearPasswordError find them set even if they run during the base class setup.
        textErrorLogin = view.findViewById(R.id.text_error_login)
        textErrorPassword = view.findViewById(R.id.text_error_password)
        super.onViewCreated(view, savedInstanceState)
        messageView = view.findViewById(R.id.text_message)
        editPassword = view.findViewById(R.id.edit_password)
        if (savedInstanceState == null) {
            val layoutPassword = view.findViewById<TextInputLayout>(R.id.layout_password)
            layoutPassword.S(true)
        }
        nextButton.setOnClickListener { onSubmitClick(it) }
        editPassword.addTextChangedListener(TextChangedWatcher { onPasswordTextChanged(it) })
        editLogin = view.findViewById(R.id.edit_login)
        editLogin.addTextChangedListener(TextChangedWatcher { onLoginTextChangedListener(it) })

        // An empty ColorDrawable, 48dp wide and 1px high, is set as the field's third drawable: it
        // takes horizontal space inside the login field but draws nothing visible.
        var bottomSpacer = ColorDrawable()
        val dp = DrawableUtils.dpToPx(requireContext(), 48)
        bottomSpacer.setBounds(0, 0, dp, 1)
        EditTextUtils.setDrawables(editLogin, null, null, bottomSpacer, null)

        // loginTextWatcher is built in its property initializer when the fragment is constructed,
        // so it already exists here even though it is declared further down.
        loginTextWatcher.attach(editLogin)
        indicatorLoginValidation = view.findViewById(R.id.indicator_login_validation)
        recyclerSuggestions = view.findViewById(R.id.recycler_login_suggestions)
        recyclerSuggestions.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL,
                                                                false)
        recyclerSuggestions.adapter = suggestionsAdapter
        suggestionsAdapter.setItems(currentTrack.loginSuggestions)
        // With no suggestions the list is hidden entirely instead of leaving an empty strip.
        if (currentTrack.loginSuggestions.isEmpty()) {
            recyclerSuggestions.visibility = View.GONE
        }
        val initialLogin = currentTrack.initialLogin
        if (!TextUtils.isEmpty(initialLogin)) {
            editLogin.setText(initialLogin)
        }
        // The message view is tied to the login field while it is empty, and to the password field
        // once a login has been filled in.
        if (TextUtils.isEmpty(editLogin.text)) {
            bindMessage(editLogin, messageView)
        } else {
            bindMessage(editPassword, messageView)
        }
        onFieldsChanged()
        (host.loginValidator()).validationState.observe(viewLifecycleOwner) {
            onLoginValidationChanged(it)
        }
        editLogin.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onLoginFocusChanged(v, hasFocus)
        }
        AccessibilityUtils.focusAccessibility(messageView)
        viewLifecycleOwner.lifecycle.a(screenshotDisabler)
    }

    protected abstract fun submitCredentials(login: String, password: String?)

    fun onFieldsChanged() {
    }

    override fun showError(errors: TransientErrors, errorCode: String) {
        // Codes starting with "login" go to the login label, and every other code goes to the
        // password label.
        val view = if (errorCode.startsWith("login")) textErrorLogin else textErrorPassword
        view.text = errors.messageFor(errorCode)
        view.visibility = View.VISIBLE
        AccessibilityUtils.focusAccessibility(view)
        // Posted so the scroll runs after layout, when the newly visible label's bottom coordinate
        // is up to date.
        scrollView?.post { scrollToView(view) }
    }

    override fun clearPasswordError() {
        textErrorPassword.visibility = View.GONE
    }

    /**
     * Only codes with a "password" or "login" prefix count as field errors, matching the labels
     * showError can target.
     */
    override fun isFieldError(errorCode: String): Boolean {
        return errorCode.startsWith("password") || errorCode.startsWith("login")
    }

    private fun onLoginFocusChanged(view: View, hasFocus: Boolean) {
        // While the login field has focus the button reads as "next", and otherwise as the
        // auth/registration label.
        nextButton.setText(if (hasFocus) R.string.passport_reg_next else R.string.passport_auth_reg_button)
        // The error tint is applied only when focus leaves the field while a login error is
        // showing; any other focus change removes the tint.
        if (!hasFocus && textErrorLogin.visibility == View.VISIBLE) {
            editLogin.supportBackgroundTintList = ig2.e(
                requireContext(),
                R.color.passport_tint_edittext_error
            )
        } else {
            editLogin.supportBackgroundTintList = null
        }
    }

    private fun scrollToView(textView: TextView) {
        scrollView!!.smoothScrollTo(0, textView.bottom)
    }

    private fun onSubmitClick(view: View) {
        // A first press while the login field has focus and the password field is shown only moves
        // focus to the password, without submitting.
        if (editLogin.isFocused) {
            // focus on passwordEdit
            if (editPassword.isShown) {
                editPassword.requestFocus()
                return
            }
        }

        // Trimming removes every leading and trailing char up to the space char, so control chars
        // go too: " user\n" becomes "user".
        val login = editLogin.text.toString().trim { it <= ' ' }
        val password = editPassword.text.toString().trim { it <= ' ' }
        inputHelper.hideKeyboard()
        submitCredentials(login, password)
    }

    private fun fillLogin(login: String) {
        editLogin.setText(login)
        // setText fires the login text watchers, so a chosen suggestion is validated just like
        // typed text.
        inputHelper.updateState()
    }

    private fun submitLogin() {
        host.loginValidator().validateLogin(currentTrack, StringUtil.strip(editLogin.text.toString()))
    }

    private fun onLoginValidationChanged(validation: ValidateLoginViewModel.LoginValidationResult) {
        // Label visibility is reset to the design provider's default on every status; only INVALID
        // forces it visible and sets the mapped error text.
        textErrorLogin.visibility = domikDependencies().domikDesignProvider.errorVisibility()
        when (validation.result) {
            ValidateLoginViewModel.ValidationStatus.INVALID -> {
                indicatorLoginValidation.showInvalid()
                textErrorLogin.visibility = View.VISIBLE
                host.errorMapper().let {
                    textErrorLogin.text = it.map(validation.validationError)
                }
            }

            ValidateLoginViewModel.ValidationStatus.VALID -> indicatorLoginValidation.showValid()
            ValidateLoginViewModel.ValidationStatus.PROGRESS -> indicatorLoginValidation.showProgress()
            ValidateLoginViewModel.ValidationStatus.INDETERMINATE -> indicatorLoginValidation.reset()
        }
    }

    /**
     * Every reported text change starts a validation request; when the watcher reports the text as
     * cleared, nothing is validated.
     */
    private val loginTextWatcher = LoginTextWatcher(
        object : BaseTextWatcher.TextChangeListener {
            override fun onTextChanged(view: TextView, text: String) {
                submitLogin()
            }

            override fun onTextCleared(view: TextView, text: String) {
                // ignore
            }
        }
    )

    /**
     * Editing either field hides any password error shown earlier.
     */
    private fun onLoginTextChangedListener(s: Editable) {
        clearPasswordError()
        onFieldsChanged()
    }

    private fun onPasswordTextChanged(s: Editable) {
        clearPasswordError()
        onFieldsChanged()
    }

    companion object {

        @JvmField
        val className: String = BaseLoginFragment2::class.java.canonicalName!!
    }

    /**
     * Implemented by the host view model, which provides the validator whose state this fragment
     * observes.
     */
    interface LoginValidatorProvider {
        fun loginValidator(): ValidateLoginViewModel
    }

    /**
     * Implemented by the track, which provides the login to pre-fill and the suggestions to show.
     */
    interface LoginSuggestionsSource {
        val initialLogin: String
        val loginSuggestions: List<String>
    }
}
