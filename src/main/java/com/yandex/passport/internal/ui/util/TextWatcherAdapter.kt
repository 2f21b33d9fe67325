package com.yandex.passport.internal.ui.util

import android.text.Editable
import android.text.TextWatcher

/**
 * A [TextWatcher] that hands each edited text to [listener] once the change is done.
 */
class TextWatcherAdapter(private val listener: Listener) : TextWatcher {

    fun interface Listener {
        fun afterTextChanged(editable: Editable)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        listener.afterTextChanged(s)
    }
}
