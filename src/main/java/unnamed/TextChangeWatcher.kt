/*
 * Calls a callback with the watched TextView and the new text on every text change. The before-
 * and after-change hooks do nothing.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class TextChangeWatcher(
    private val textView: TextView,
    private val doOnChange: (TextView, CharSequence?) -> Unit
) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        doOnChange(textView, s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
