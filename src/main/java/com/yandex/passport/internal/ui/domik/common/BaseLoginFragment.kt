/*
 * Drives a login-and-password screen: it inflates the layout, wires both fields, a horizontal list
 * of login suggestions and a login validation indicator. When typing in the login field stops, the
 * trimmed login is sent to the view model's loginTrack for validation, and the observed
 * validationState then drives the indicator and the login error text. The next button either moves
 * focus to the password field or hands both trimmed values to the subclass's
 * onCredentialsSubmitted. Errors whose codes mention "login" or "password" are shown under the
 * matching field instead of going through the base class's error handling.
 */
package com.yandex.passport.internal.ui.domik.common

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.internal.interaction.ValidateLoginInteraction
import com.yandex.passport.internal.interaction.ValidateLoginInteraction.ValidateLoginState
import com.yandex.passport.internal.ui.AccessibilityAnnouncer
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.FieldWatcher
import com.yandex.passport.internal.ui.util.LoginFieldWatcher
import com.yandex.passport.internal.ui.util.ScreenshotDisabler
import com.yandex.passport.internal.ui.util.TextWatcherAdapter
import com.yandex.passport.internal.widget.LoginValidationIndicator
import com.yandex.passport.legacy.StringUtils
import com.yandex.passport.legacy.ViewHelper

internal abstract class BaseLoginFragment<V, T> : BaseDomikFragment<V, T>() where
V : BaseDomikViewModel,
V : BaseLoginFragment.LoginTrackProvider,
T : BaseTrack,
T : BaseLoginFragment.LoginSuggestionsProvider {
    // Assigned in onViewCreated, so reading it before the view exists throws
    // UninitializedPropertyAccessException.
    lateinit var editLogin: AppCompatEditText
    lateinit var recyclerSuggestions: RecyclerView
    private lateinit var editPassword: EditText
    private lateinit var textErrorLogin: TextView
    private lateinit var textErrorPassword: TextView
    private lateinit var indicatorLoginValidation: LoginValidationIndicator

    // Lazy because editPassword is a lateinit set only in onViewCreated; the first access comes at
    // the end of onViewCreated, after that assignment.
    private val screenshotDisabler by lazy { ScreenshotDisabler(editPassword) }

    // Tapping a suggestion goes through fillLogin, so the field is filled and the fill is reported
    // in one step.
    protected val suggestionsAdapter = SuggestAdapter { onSuggestionSelected(it) }

    // Validation runs only when the watcher reports that typing has stopped; per-keystroke changes
    // do nothing here.
    private val loginFieldWatcher = LoginFieldWatcher(object : FieldWatcher.FieldWatcherListener {
        override fun onTypingStopped(view: TextView, text: String) {
            sendLoginToValidation()
        }

        override fun onTextChanged(view: TextView, text: String) {
        }
    })

    abstract fun onCredentialsSubmitted(login: String, password: String)

    private fun onNextClicked(v: View) {
        // Next with the login focused and the password visible only moves focus. For example,
        // typing a login and pressing next lands in the password field, and a second press
        // submits.
        if (editLogin.isFocused && editPassword.isShown) {
            editPassword.requestFocus()
        } else {
            // The predicate strips leading and trailing characters up to and including a space,
            // control characters among them, so " ann\t" becomes "ann".
            val login = editLogin.text.toString().trim { it <= ' ' }
            val password = editPassword.text.toString().trim { it <= ' ' }
            statefulReporter.reportNextClicked()
            onCredentialsSubmitted(login, password)
        }
    }

    private fun onPasswordTextChanged(s: Editable) {
        updateErrorVisibility()
        onStateUpdated()
    }

    private fun onLoginTextChanged(s: Editable) {
        updateErrorVisibility()
        onStateUpdated()
    }

    fun onStateUpdated() {}

    private fun onLoginValidationState(state: ValidateLoginInteraction.ValidateLoginContainer) {
        // The error is hidden first, so only the INVALID branch leaves it visible.
        textErrorLogin.visibility = domikComponent.domikDesignProvider.hiddenVisibility
        when (state.result) {
            ValidateLoginState.PROGRESS -> indicatorLoginValidation.showProgress()
            ValidateLoginState.VALID -> {
                indicatorLoginValidation.showValid()
            }
            ValidateLoginState.INVALID -> {
                indicatorLoginValidation.showInvalid()
                textErrorLogin.visibility = View.VISIBLE
                textErrorLogin.setText(
                    viewModel.errors.getErrorMessage(state.validationError))
            }
            // INDETERMINATE clears the indicator; any other state changes nothing beyond hiding
            // the error.
            ValidateLoginState.INDETERMINATE -> indicatorLoginValidation.reset()
            else -> {
            }
        }
    }

    private fun onLoginFocusChanged(v: View, hasFocus: Boolean) {
        // The label depends only on focus, so leaving the login field changes the button's text.
        nextButton.setText(if (hasFocus) R.string.passport_reg_next else R.string.passport_auth_reg_button)
        // The error tint appears only once the field has lost focus while a login error is
        // showing; refocusing removes it.
        if (hasFocus || textErrorLogin.visibility != View.VISIBLE) {
            editLogin.supportBackgroundTintList = null
        } else {
            editLogin.supportBackgroundTintList = ContextCompat.getColorStateList(
                requireContext(), R.color.passport_tint_edittext_error
            )
        }
    }

    /** The screen's message labels the login input for screen readers (as the choose-login screens do). */
    protected fun setupLoginHint(input: View, messageView: View?) {
        // Does nothing when messageView is null.
        messageView?.labelFor = input.id
    }

    protected fun scrollToView(v: TextView) {
        // Throws if scrollView is null, so callers must check it first, as showErrorText does.
        scrollView!!.smoothScrollTo(0, v.bottom)
    }

    private fun onSuggestionSelected(s: String) {
        fillLogin(s)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            domikComponent.domikDesignProvider.registrationPasswordLayout,
            container,
            false
        )
    }

    override fun showErrorText(errors: AuthErrorMapper, errorCode: String) {
        // Routing is by substring: a code containing "login" goes to the login error view, and any
        // other code goes to the password error view.
        val errorView = if (errorCode.contains("login")) textErrorLogin else textErrorPassword
        errorView.setText(errors.getErrorMessageRes(errorCode))
        (errorView as View).visibility = View.VISIBLE
        AccessibilityAnnouncer.requestAccessibilityFocus(errorView)
        if (scrollView != null) {
            // Posted so the scroll runs after the now-visible error view has been laid out and its
            // bottom is current.
            scrollView!!.post {
                scrollToView(errorView)
            }
        }
    }

    fun fillLogin(login: String) {
        editLogin.setText(login)
        statefulReporter.reportLoginFilled()
    }

    override fun updateErrorVisibility() {
        // Only the password error is cleared on edits; the login error is controlled by
        // onLoginValidationState.
        textErrorPassword.visibility = View.GONE
    }

    override fun isCustomError(errorCode: String): Boolean {
        // Codes matching here are the ones showErrorText places under a field.
        return errorCode.contains("password") || errorCode.contains("login")
    }

    private fun sendLoginToValidation() {
        viewModel.loginTrack.validateLogin(currentTrack, StringUtils.trimWhitespace(editLogin.text.toString()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The error views are assigned before super.onViewCreated, so any override here that the
        // base class calls during it finds them set.
        textErrorLogin = view.findViewById<TextView>(R.id.text_error_login)!!
        textErrorPassword = view.findViewById<TextView>(R.id.text_error_password)!!
        super.onViewCreated(view, savedInstanceState)
        messageView = view.findViewById(R.id.text_message)

        editPassword = view.findViewById<EditText>(R.id.edit_password)!!
        // The toggle is requested only on first creation, so a restored view keeps its own state.
        if (savedInstanceState == null) {
            view.findViewById<TextInputLayout>(R.id.layout_password)!!.passwordVisibilityToggleRequested(true)
        }

        nextButton.setOnClickListener { onNextClicked(it) }
        editPassword.addTextChangedListener(TextWatcherAdapter { onPasswordTextChanged(it) })
        editLogin = view.findViewById<AppCompatEditText>(R.id.edit_login)!!
        editLogin.addTextChangedListener(TextWatcherAdapter { onLoginTextChanged(it) })

        // Transparent end drawable that reserves 48dp of width in the login field
        val emptyDrawable = ColorDrawable()
        emptyDrawable.setBounds(
            0,
            0,
            ViewHelper.dpToPx(requireContext(), 48),
            1
        )

        // The relative end slot puts the spacer on the right in left-to-right layouts and on the
        // left in right-to-left ones.
        TextViewCompat.setCompoundDrawablesRelative(editLogin, null, null, emptyDrawable, null)

        // Attached only after editLogin has been assigned on the line above.
        loginFieldWatcher.attach(editLogin)
        indicatorLoginValidation = view.findViewById<LoginValidationIndicator>(R.id.indicator_login_validation)!!

        recyclerSuggestions = view.findViewById<RecyclerView>(R.id.recycler_login_suggestions)!!
        recyclerSuggestions.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = suggestionsAdapter
            suggestionsAdapter.setItems(currentTrack.suggestions)
            // With no suggestions the list is hidden and takes no space.
            if (currentTrack.suggestions.isEmpty()) {
                visibility = View.GONE
            }
        }

        // A login already held by the track is restored into the field.
        val previousLogin = currentTrack.loginText
        if (!TextUtils.isEmpty(previousLogin)) {
            editLogin.setText(previousLogin)
        }

        // The keyboard opens on the login field when it is empty and on the password field
        // otherwise.
        if (TextUtils.isEmpty(editLogin.text)) {
            showKeyboard(editLogin, messageView)
        } else {
            showKeyboard(editPassword, messageView)
        }

        onStateUpdated()

        // Observing with viewLifecycleOwner stops validation updates once the view is destroyed.
        viewModel.loginTrack.validationState.observe(viewLifecycleOwner, { onLoginValidationState(it) })

        editLogin.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onLoginFocusChanged(v, hasFocus)
        }

        AccessibilityAnnouncer.requestAccessibilityFocus(messageView)

        // The lazy screenshotDisabler is first created here, which is safe only because
        // editPassword is already assigned.
        viewLifecycleOwner.lifecycle.addObserver(screenshotDisabler)
    }

    // Implemented by the track: the previously typed login and the list shown as suggestions.
    interface LoginSuggestionsProvider {
        val loginText: String?
        val suggestions: List<String>
    }

    interface LoginTrackProvider {
        val loginTrack: ValidateLoginInteraction
    }

    companion object {
        val canonicalName: String = BaseLoginFragment::class.java.canonicalName!!
    }
}
