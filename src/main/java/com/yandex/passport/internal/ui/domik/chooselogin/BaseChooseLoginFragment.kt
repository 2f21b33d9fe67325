/*
 * Runs a login-entry screen that validates the typed login through the view model's
 * ValidateLoginInteraction and submits it only once validation succeeds. Typing cancels any
 * running validation, and submitting text from the field starts a new one. The observed validation
 * state updates the indicator and the error text and, when a Next press is pending, triggers the
 * submit. The submitWhenValid flag carries that pending press across validation. Subclasses supply
 * the view model and track through the two provider interfaces, and sendLogin decides where the
 * trimmed login goes.
 */
package com.yandex.passport.internal.ui.domik.chooselogin

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.interaction.ValidateLoginInteraction
import com.yandex.passport.internal.interaction.ValidateLoginInteraction.ValidateLoginContainer
import com.yandex.passport.internal.interaction.ValidateLoginInteraction.ValidateLoginState
import com.yandex.passport.internal.ui.AccessibilityAnnouncer
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.common.SuggestAdapter
import com.yandex.passport.internal.ui.util.EditorActionHandler
import com.yandex.passport.internal.ui.util.TextWatcherAdapter
import com.yandex.passport.internal.ui.util.ValidationHelper
import com.yandex.passport.internal.ui.util.ValidationWatcher
import com.yandex.passport.internal.widget.LoginValidationIndicator
import com.yandex.passport.legacy.StringUtils
import com.yandex.passport.legacy.ViewHelper

/**
 * Base "ChooseLogin" fragment: login input with validation and suggestions.
 */
internal abstract class BaseChooseLoginFragment<V, T> : BaseDomikFragment<V, T>() where V : BaseDomikViewModel,
                                                                                      V : BaseChooseLoginFragment.LoginViewModelProvider,
                                                                                      T : BaseTrack,
                                                                                      T : BaseChooseLoginFragment.LoginSuggestionsProvider {
    private val suggestionsAdapter = SuggestAdapter { this.onSuggestionSelected(it) }
    /**
     * Editing clears submitWhenValid, so a Next press made for earlier text never submits the
     * changed text when its validation ends.
     */
    private val loginTextWatcher = ValidationHelper(object : ValidationWatcher.Listener {
        override fun onTextChanged(view: TextView, text: String) {
            viewModel.getLoginInteraction().cancelValidation()
            submitWhenValid = false
        }

        override fun onTextSubmitted(view: TextView, text: String) {
            submitLogin()
        }
    })
    lateinit var editLogin: AppCompatEditText
    lateinit var recyclerSuggestions: RecyclerView
    private lateinit var indicatorLoginValidation: LoginValidationIndicator

    /**
     * True while a Next press waits for a validation result; it is set by onNextClicked, read in
     * onValidationStateChanged, and reset in trimAndSubmit and on text change.
     */
    private var submitWhenValid = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(domikComponent.domikDesignProvider.registrationLoginLayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        nextButton.setOnClickListener { this.onNextButtonClick(it) }

        editLogin = view.findViewById<AppCompatEditText>(R.id.edit_login)!!
        editLogin.addTextChangedListener(TextWatcherAdapter { this.onLoginEdited(it) })
        editLogin.setOnEditorActionListener(EditorActionHandler {
            ViewHelper.hideKeyboard(editLogin)
            this.onNextClicked()
        })

        // hack to add 48dp to right of login edit field.
        val dummyDrawable = ColorDrawable()
        // ColorDrawable has no intrinsic size, and setCompoundDrawablesRelative uses the bounds as
        // given, so the 48dp width must be set here; the drawable goes in the end slot, which is
        // the left side in right-to-left layouts.
        dummyDrawable.setBounds(0, 0, ViewHelper.dpToPx(requireContext(), 48), 1)
        TextViewCompat.setCompoundDrawablesRelative(
            editLogin,
            null,
            null,
            dummyDrawable,
            null
        )

        loginTextWatcher.attach(editLogin)
        indicatorLoginValidation = view.findViewById<LoginValidationIndicator>(R.id.indicator_login_validation)!!
        recyclerSuggestions = view.findViewById<RecyclerView>(R.id.recycler_login_suggestions)!!
        recyclerSuggestions.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerSuggestions.adapter = suggestionsAdapter
        suggestionsAdapter.setItems(currentTrack.suggestions)
        // With no suggestions the list is set to GONE, so it takes no layout space.
        if (currentTrack.suggestions.isEmpty()) {
            recyclerSuggestions.visibility = View.GONE
        }

        val login = currentTrack.login
        // A null or empty login from the track leaves the field as inflated.
        if (!TextUtils.isEmpty(login)) {
            editLogin.setText(login)
        }
        bindMessageView(editLogin, messageView)

        viewModel.getLoginInteraction().validationState.observe(viewLifecycleOwner) { validation ->
            this.onValidationStateChanged(validation)
        }
        editLogin.setOnFocusChangeListener { v, hasFocus -> this.onLoginFocusChanged(v, hasFocus) }
    }

    private fun onNextButtonClick(v: View) {
        onNextClicked()
    }

    private fun onLoginEdited(view: Editable?) {
        updateErrorVisibility()
    }

    private fun onValidationStateChanged(validation: ValidateLoginContainer?) {
        // The error is hidden up front so that it stays visible only in the INVALID state; any
        // later state hides it again.
        errorView.visibility = View.INVISIBLE
        when (validation!!.result) {
            ValidateLoginState.PROGRESS -> indicatorLoginValidation.showProgress()
            ValidateLoginState.VALID -> {
                indicatorLoginValidation.showValid()
                // Finishes a Next press that arrived while validation was running or before it
                // started.
                if (submitWhenValid) {
                    trimAndSubmit()
                }
            }

            ValidateLoginState.INVALID -> {
                indicatorLoginValidation.showInvalid()

                errorView.visibility = View.VISIBLE
                errorView.setText(
                    viewModel.getRouter().getErrorMessage(validation.validationError))
                AccessibilityAnnouncer.requestAccessibilityFocus(errorView)
            }

            ValidateLoginState.INDETERMINATE -> indicatorLoginValidation.reset()
            else -> {}
        }
    }

    private fun onLoginFocusChanged(v: View, hasFocus: Boolean) {
        // The error tint appears only when the field loses focus while an error is on screen; any
        // other focus change sets null, which restores the default tint.
        if (!hasFocus && errorView.visibility == View.VISIBLE) {
            editLogin.supportBackgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.passport_tint_edittext_error)
        } else {
            editLogin.supportBackgroundTintList = null
        }
    }

    private fun onSuggestionSelected(login: String) {
        setLoginText(login)
    }

    private fun setLoginText(login: String) {
        // setText fires the field's text watchers, so onLoginEdited runs just as it does for
        // typing.
        editLogin.setText(login)
        statefulReporter.reportChangeLogin()
    }

    private fun trimAndSubmit() {
        val typedLogin = editLogin.text.toString()
        // Strip leading and trailing whitespace and control characters.
        var start = 0
        var end = typedLogin.length - 1
        var startTrimming = false
        // One loop, two phases: start moves right past characters at or below space, then
        // startTrimming flips and end moves left. For "  ab  " start stops at 2 and end goes from
        // 5 to 3, giving "ab". For an all-blank "  " start ends at 2 and end at 1, so the result
        // is empty.
        while (start <= end) {
            if ((if (!startTrimming) typedLogin[start] else typedLogin[end]) <= ' ') {
                if (startTrimming) {
                    end--
                } else {
                    start++
                }
            } else if (startTrimming) {
                break
            } else {
                startTrimming = true
            }
        }
        // The end index of subSequence is exclusive, hence end + 1.
        val normLogin = typedLogin.subSequence(start, end + 1).toString()
        statefulReporter.reportNextPressed()
        sendLogin(normLogin)
        submitWhenValid = false
    }

    private fun submitLogin() {
        val interaction = viewModel.getLoginInteraction()
        // Validation gets text trimmed by StringUtils.trimWhitespace, while trimAndSubmit trims
        // with its own loop on characters at or below space.
        val login = StringUtils.trimWhitespace(editLogin.text.toString())
        interaction.validateLogin(currentTrack, login)
    }

    private fun onNextClicked() {
        // PROGRESS only records the press, INDETERMINATE records it and starts validation, and
        // VALID submits at once. INVALID or a state not yet set does nothing, so no invalid login
        // is sent from here.
        when (viewModel.getLoginInteraction()
            .validationState.value?.result) {
            ValidateLoginState.PROGRESS -> submitWhenValid = true
            ValidateLoginState.VALID -> trimAndSubmit()
            ValidateLoginState.INDETERMINATE -> {
                submitWhenValid = true
                submitLogin()
            }

            else -> {}
        }
    }

    /**
     * Called only from trimAndSubmit, with the trimmed login.
     */
    abstract fun sendLogin(login: String)

    override fun isCustomError(errorCode: String): Boolean {
        return errorCode.contains("login")
    }

    /**
     * V must implement this by the class bounds, which gives the fragment the validation
     * interaction through viewModel.
     */
    interface LoginViewModelProvider {
        fun getLoginInteraction(): ValidateLoginInteraction
    }

    /** The screen's message is read out as the label of the login field (accessibility). */
    private fun bindMessageView(input: View, messageView: View?) {
        // labelFor links the message to the field by its id; a null messageView is skipped.
        messageView?.labelFor = input.id
    }

    /**
     * T must implement this; login seeds the field and suggestions fill the horizontal list in
     * onViewCreated.
     */
    interface LoginSuggestionsProvider {
        val login: String?
        val suggestions: List<String>
    }
}
