package com.yandex.passport.internal.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The field for a confirmation code (SMS or call): digits only, as long as the code the backend
 * announced; once that many digits are typed the code-complete listener gets them.
 */
class ConfirmationCodeInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    private val codeCompleteListeners = mutableListOf<(String) -> Unit>()

    /** The length of a whole code; 0 or less when it is not known (no limit, no completion). */
    var codeLength: Int = 0
        set(value) {
            field = value
            filters = if (value > 0) arrayOf(InputFilter.LengthFilter(value)) else arrayOf()
        }

    /** The code as typed so far. */
    val code: String
        get() = text?.toString().orEmpty()

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val typed = s?.toString().orEmpty()
                if (codeLength > 0 && typed.length == codeLength) {
                    codeCompleteListeners.forEach { it(typed) }
                }
            }
        })
    }

    fun addCodeCompleteListener(listener: (String) -> Unit) {
        codeCompleteListeners.add(listener)
    }

    fun setCode(code: String) {
        setText(code)
        setSelection(length())
    }

    /** A field that is not editable keeps its code but takes no input (e.g. while it is checked). */
    fun setEditable(editable: Boolean) {
        isFocusable = editable
        isFocusableInTouchMode = editable
        isEnabled = editable
    }
}
