/*
 * Looks up the views of a confirmation-code screen once, at construction, and exposes them as
 * properties. The code input and message view must exist, while the prefix layout, scroll content
 * and SMS button may be missing and are then null. When the prefix layout is found, its prefix
 * text view is stretched to full height and centered.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.internal.widget.ConfirmationCodeInput

internal class ConfirmationViewHolder(view: View) {

    /**
     * The `!!` makes construction throw if the inflated layout has no such view.
     */
    val codeInput: ConfirmationCodeInput = view.findViewById<ConfirmationCodeInput>(R.id.input_phone_code)!!
    /**
     * Reaches into the Material TextInputLayout's own prefix view by its library id; the
     * parent-height layout plus centered gravity centers the prefix vertically. This is skipped if
     * either view is missing.
     */
    val phoneCodeLayout: TextInputLayout? = view.findViewById<TextInputLayout>(R.id.layout_phone_code)?.apply {
        val tv = findViewById<AppCompatTextView>(com.google.android.material.R.id.textinput_prefix_text)
        tv?.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        tv?.gravity = Gravity.CENTER
    }

    val messageView: TextView = view.findViewById<TextView>(R.id.text_message)!!
    val scrollContent: View? = view.findViewById(R.id.scroll_view_content)
    val useSmsButton: Button? = view.findViewById(R.id.button_use_sms)

    /**
     * Read again on every access, so it reflects the current input rather than a snapshot.
     */
    val code: String get() = codeInput.code

    val phoneCodeInput: ConfirmationCodeInput get() = codeInput

}
