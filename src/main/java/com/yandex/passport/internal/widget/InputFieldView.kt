package com.yandex.passport.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

/**
 * An input field of the sign-in forms: a frame around the [EditText] the layout puts in it.
 */
class InputFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /** The field's text input (the first EditText of its children). */
    val editText: EditText
        get() = (0 until childCount).map(::getChildAt).filterIsInstance<EditText>().first()
}
