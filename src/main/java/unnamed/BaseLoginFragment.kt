/*
 * Base for login-entry screens: it inflates the layout chosen by the design provider, fills the
 * login field and a horizontal suggestion list from the current track, and revalidates the login
 * on each edit through the view model's ValidateLoginViewModel. The validation LiveData drives the
 * indicator and the error text. A submit made while validation is in progress or indeterminate
 * sets pendingSubmit, so the next VALID state submits by itself. Subclasses implement only
 * performLogin, which receives the trimmed login.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.widget.LoginValidationIndicator

/**
 * The current track must implement [LoginInitialState].
 * In the layout there must be
 * at least [R.id.edit_login], [R.id.indicator_login_validation]
 * and [R.id.recycler_login_suggestions].
 */
internal abstract class BaseLoginFragment<V : BaseViewModel, T>() :
    BaseDomikFragment<V, T>() where V : BaseLoginFragment.ValidationViewModelHost, T : AuthTrack, T : BaseLoginFragment.LoginInitialState {

    /**
     * Read once in onViewCreated to prefill the field and the suggestion list.
     */
    interface LoginInitialState {
        val initialLogin: String
        val suggestions: List<String>
    }

    interface ValidationViewModelHost {
        val validationViewModel: ValidateLoginViewModel
    }

    protected lateinit var editLogin: CustomEditText
    private lateinit var indicatorLoginValidation: LoginValidationIndicator
    protected lateinit var recyclerSuggestions: RecyclerView

    /**
     * True while a submit waits for validation; cleared by submitLogin or by a text reset.
     */
    private var pendingSubmit = false

    /**
     * A tapped suggestion replaces the field text and is reported as a selection.
     */
    private val suggestionsAdapter = SuggestionsAdapter { suggestion: String ->
        setLoginText(suggestion)
    }

    private val loginTextWatcher =
        LoginTextWatcher(object : BaseEditText.TextViewCallback {
            override fun onTextChanged(view: TextView, newText: String) {
                validateLogin()
            }

            // Cancels the running validation and drops any waiting submit, so a request made for
            // the earlier text is not carried out.
            override fun onTextReset(view: TextView, oldText: String) {
                viewModel.validationViewModel.cancelValidation()
                pendingSubmit = false
            }
        })

    /**
     * Matches any code that starts with the prefix; there is no separator check, so something like
     * loginfoo matches too.
     */
    override fun isFieldErrorCode(errorCode: String): Boolean {
        return errorCode.startsWith("login")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        domikComponent().domikDesignProvider.loginLayout(),
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        continueButton.setOnClickListener { onSubmit() }

        editLogin = view.findViewById(R.id.edit_login)
        editLogin.apply {
            addTextChangedListener(TextChangedWatcher { onTextEdited() })
            // The editor action hides the keyboard first, then follows the same path as the
            // continue button.
            setOnEditorActionListener(SimpleEditorActionListener { hideKeyboard(editLogin); onSubmit() })
            rrc.l(
                this,
                null,
                null,
                ColorDrawable().apply {
                    // Bounds are 48 dp wide and 1 px high; a ColorDrawable with no colour set
                    // draws nothing.
                    setBounds(0, 0, UiUtil.dpToPx(requireContext(), 48), 1)
                },
                null
            )
        }

        loginTextWatcher.attach(editLogin)

        indicatorLoginValidation = view.findViewById(R.id.indicator_login_validation)
        recyclerSuggestions = view.findViewById(R.id.recycler_login_suggestions)

        recyclerSuggestions.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerSuggestions.adapter = suggestionsAdapter
        suggestionsAdapter.setItems(currentTrack.suggestions)
        // With no suggestions, the list is hidden and takes no layout space.
        if (currentTrack.suggestions.isEmpty()) {
            recyclerSuggestions.visibility = View.GONE
        }

        val initialLogin = currentTrack.initialLogin
        // Only a non-null, non-empty initial login is written into the field.
        if (!TextUtils.isEmpty(initialLogin)) {
            editLogin.setText(initialLogin)
        }
        setUpInput(editLogin, messageView)

        viewModel.validationViewModel.validationState.observe(
            viewLifecycleOwner,
            Observer { container ->
                errorView.visibility = View.INVISIBLE
                // Hides the error first, so only the INVALID branch can show it; the !! throws if
                // a null container is posted.
                when (container!!.result) {
                    ValidateLoginViewModel.ValidationStatus.PROGRESS -> {
                        indicatorLoginValidation.showProgress()
                    }
                    ValidateLoginViewModel.ValidationStatus.VALID -> {
                        indicatorLoginValidation.showValid()
                        // Completes a submit that was deferred while the state was PROGRESS or
                        // INDETERMINATE.
                        if (pendingSubmit) {
                            submitLogin()
                        }
                    }
                    ValidateLoginViewModel.ValidationStatus.INVALID -> {
                        indicatorLoginValidation.showInvalid()
                        errorView.visibility = View.VISIBLE
                        errorView.setText(viewModel.errors.getMessage(container.validationError))
                        AccessibilityUtils.announce(errorView)
                    }
                    ValidateLoginViewModel.ValidationStatus.INDETERMINATE -> {
                        indicatorLoginValidation.showIndeterminate()
                    }
                }
            }
        )
        // When focus leaves the field while an error is visible, the error tint is applied; any
        // other focus change clears the tint.
        editLogin.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && errorView.visibility == View.VISIBLE) {
                editLogin.setSupportBackgroundTintList(
                    ig2.e(
                        requireContext(),
                        R.color.passport_tint_edittext_error
                    )
                )
            } else {
                editLogin.setSupportBackgroundTintList(null)
            }
        }
    }

    protected abstract fun performLogin(login: String)

    private fun setLoginText(text: String) {
        editLogin.setText(text)
        reporter.reportSuggestionSelected()
    }

    private fun validateLogin() {
        viewModel.validationViewModel.validate(
            currentTrack,
            strip(editLogin.text.toString())
        )
    }

    private fun submitLogin() {
        // Trims characters up to and including the space character from both ends, so a value with
        // surrounding spaces or tabs arrives without them.
        val login = editLogin.text.toString().trim { it <= ' ' }
        reporter.reportLoginSubmitted()
        performLogin(login)
        pendingSubmit = false
    }

    /**
     * PROGRESS defers the submit, VALID submits now, INDETERMINATE defers and starts a validation,
     * and INVALID or a null state does nothing.
     */
    private fun onSubmit() {
        when (viewModel.validationViewModel.validationState.value?.result) {
            ValidateLoginViewModel.ValidationStatus.PROGRESS -> {
                pendingSubmit = true
            }
            ValidateLoginViewModel.ValidationStatus.VALID -> {
                submitLogin()
            }
            ValidateLoginViewModel.ValidationStatus.INDETERMINATE -> {
                pendingSubmit = true
                validateLogin()
            }
            else -> Unit
        }
    }
}
