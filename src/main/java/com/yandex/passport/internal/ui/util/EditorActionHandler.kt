/*
 * Adapts a no-argument callback into an editor action listener that fires only on the keyboard's
 * Done action.
 */
package com.yandex.passport.internal.ui.util

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorActionHandler(private val listener: () -> Unit) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only Done is consumed; returning false for every other action leaves it to the text
        // view's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            listener()
            return true;
        }
        return false;
    }
}
