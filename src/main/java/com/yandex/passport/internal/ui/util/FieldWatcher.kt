package com.yandex.passport.internal.ui.util

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * Watches a text field: every edit is passed on at once ([FieldWatcherListener.onTextChanged]),
 * the text is passed on again once typing has stopped for [TYPING_STOP_DELAY_MS]
 * ([FieldWatcherListener.onTypingStopped]), and the keyboard's done/next/go action passes it as
 * submitted ([FieldWatcherListener.onTextSubmitted]).
 */
open class FieldWatcher(private val listener: FieldWatcherListener) {

    interface FieldWatcherListener {
        fun onTextChanged(view: TextView, text: String) {}
        fun onTypingStopped(view: TextView, text: String) {}
        fun onTextSubmitted(view: TextView, text: String) {}
    }

    private val handler = Handler(Looper.getMainLooper())
    private var pendingStop: Runnable? = null

    fun attach(view: TextView) {
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                listener.onTextChanged(view, text)
                pendingStop?.let { handler.removeCallbacks(it) }
                val stop = Runnable { listener.onTypingStopped(view, view.text.toString()) }
                pendingStop = stop
                handler.postDelayed(stop, TYPING_STOP_DELAY_MS)
            }
        })
        view.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_GO
            ) {
                listener.onTextSubmitted(v, v.text.toString())
                true
            } else {
                false
            }
        }
    }

    companion object {
        const val TYPING_STOP_DELAY_MS = 500L
    }
}

/** The login field's watcher (validation once typing stops). */
class LoginFieldWatcher(listener: FieldWatcherListener) : FieldWatcher(listener)

/** The listener under the name the choose-login screen implements. */
object ValidationWatcher {
    interface Listener : FieldWatcher.FieldWatcherListener
}

/** The watcher under the name the choose-login screen uses (edits and the keyboard's submit). */
class ValidationHelper(listener: ValidationWatcher.Listener) : FieldWatcher(listener)
