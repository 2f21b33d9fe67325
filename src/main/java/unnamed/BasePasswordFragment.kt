/*
 * A base screen for password entry: it inflates the layout that the design provider chooses, then
 * sends the button click and the keyboard action through one submit path that hands the trimmed
 * password to subclasses through onPasswordSubmitted. Text edits are forwarded to onInputChanged.
 * editPassword is only assigned in onViewCreated, so screenshotDisabler, which is built lazily
 * from it, must not be read before then.
 */
package unnamed

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.util.ScreenshotDisabler

abstract class BasePasswordFragment<V : BaseViewModel, T : AuthTrack> : BaseAuthFragment<V, T>() {

    private lateinit var editPassword: EditText

    /**
     * The disabler is built on first access, here the lifecycle call in onViewCreated; reading it
     * before editPassword is assigned throws, since editPassword is lateinit.
     */
    val screenshotDisabler: ScreenshotDisabler by lazy {
        ScreenshotDisabler(editPassword)
    }

    override fun isPasswordError(errorCode: String): Boolean {
        // The match is a case-sensitive prefix check, so "password_x" counts as a password error
        // but "Password_x" does not.
        return errorCode.startsWith("password")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            getComponent().domikDesignProvider.passwordLayout(),
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        editPassword = view.findViewById(R.id.edit_password)
        // This runs only on a fresh creation and is skipped when state is being restored.
        if (savedInstanceState == null) {
            val textInputLayout: TextInputLayout = view.findViewById(R.id.layout_password)
            textInputLayout.S(true)
        }

        nextButton.setOnClickListener { onSubmitClick(it) }
        editPassword.addTextChangedListener(TextChangedWatcher { onPasswordTextChanged(it) })
        editPassword.setOnEditorActionListener(EditorActionListener { submitFromEditor() })

        setupInputField(editPassword, errorView)
        viewLifecycleOwner.lifecycle.a(screenshotDisabler)
    }

    private fun submitFromEditor() {
        submit()
    }

    private fun submit() {
        // Surrounding whitespace is removed, so " abc " is submitted as "abc".
        val password = editPassword.text.toString().trim()
        // The submit event is reported before the subclass handles the password.
        eventReporter.reportSubmit()
        onPasswordSubmitted(password)
    }

    protected abstract fun onPasswordSubmitted(password: String)

    private fun onSubmitClick(view: View) {
        submit()
    }

    private fun onPasswordTextChanged(editable: Editable) {
        onInputChanged()
    }
}
