package com.yandex.messaging.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A count shown as text (the chat list's unread messages). */
class CounterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setCount(count: Int) = setCurrentText(count.toString())

    fun setCurrentText(text: String) {
        this.text = text
    }
}
