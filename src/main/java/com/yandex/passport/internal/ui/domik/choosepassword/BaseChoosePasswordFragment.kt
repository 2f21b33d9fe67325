/*
 * Provides the shared password-entry screen. It inflates the layout chosen by the design provider,
 * and both the next button and the keyboard editor action call submit. submit trims the text,
 * reports the press and passes the password to the subclass's savePassword. Each edit re-evaluates
 * error visibility, and screenshot blocking follows the view lifecycle. onViewCreated must assign
 * editPassword before anything reads the lazy screenshotDisabler.
 */
package com.yandex.passport.internal.ui.domik.choosepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.EditorActionHandler
import com.yandex.passport.internal.ui.util.ScreenshotDisabler
import com.yandex.passport.internal.ui.util.TextWatcherAdapter

internal abstract class BaseChoosePasswordFragment<V : BaseDomikViewModel, T : BaseTrack> : BaseDomikFragment<V, T>() {

    private lateinit var editPassword: EditText
    /**
     * The lazy initializer reads editPassword on first access, which happens at the observer
     * registration after assignment. Touching it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private val screenshotDisabler by lazy { ScreenshotDisabler(editPassword) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(domikComponent.domikDesignProvider.registrationChoosePasswordLayout, container, false)

    protected abstract fun savePassword(password: String)

    private fun submit() {
        // The predicate strips every character up to and including space from both ends, so "
        // pw1\n" becomes "pw1". Inner spaces are kept.
        val password = editPassword.text.toString().trim { it <= ' ' }
        statefulReporter.reportNextPressed()
        savePassword(password)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        editPassword = view.findViewById<EditText>(R.id.edit_password)!!
        // The visibility toggle is requested only on first creation. It is not requested again
        // when the fragment is restored from saved state.
        if (savedInstanceState == null) {
            view.findViewById<TextInputLayout>(R.id.layout_password)!!.passwordVisibilityToggleRequested(true)
        }

        nextButton.setOnClickListener { submit() }
        editPassword.addTextChangedListener(TextWatcherAdapter {
            updateErrorVisibility()
        })
        editPassword.setOnEditorActionListener(EditorActionHandler { submit() })

        bindInputToMessage(editPassword, messageView)

        viewLifecycleOwner.lifecycle.addObserver(screenshotDisabler)
    }

    /**
     * Any error code containing the substring "password", such as "password.weak", counts as
     * custom.
     */
    override fun isCustomError(errorCode: String): Boolean = errorCode.contains("password")

    /** The screen's message is read out as the label of the password field (accessibility). */
    private fun bindInputToMessage(input: View, messageView: View?) {
        // A null messageView leaves the label unset.
        messageView?.labelFor = input.id
    }
}
