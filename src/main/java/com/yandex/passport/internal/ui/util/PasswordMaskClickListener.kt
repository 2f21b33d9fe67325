package com.yandex.passport.internal.ui.util

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

/**
 * The show/hide button of a password field: each click shows the masked password or masks it again, keeping the
 * cursor where it was.
 */
class PasswordMaskClickListener(private val passwordField: EditText) : View.OnClickListener {

    override fun onClick(v: View) {
        val selection = passwordField.selectionEnd
        passwordField.transformationMethod =
            if (passwordField.transformationMethod is PasswordTransformationMethod) null else PasswordTransformationMethod.getInstance()
        if (selection >= 0) passwordField.setSelection(selection)
    }
}
