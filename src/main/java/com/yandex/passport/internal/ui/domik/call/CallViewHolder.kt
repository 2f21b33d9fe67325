/*
 * Looks up the views of the call-confirmation screen once from the root view. The code input and
 * the message view must exist, or !! throws. The scroll view, the code layout and the SMS button
 * are nullable, so layouts without them still work. The init block makes the Material prefix text
 * inside the code layout fill the layout's height and centre its text.
 */
package com.yandex.passport.internal.ui.domik.call

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.internal.widget.ConfirmationCodeInput

internal class CallViewHolder(view: View) {
    val confirmationCodeInput: ConfirmationCodeInput = view.findViewById<ConfirmationCodeInput>(R.id.input_phone_code)!!

    /**
     * Returns the same object as confirmationCodeInput.
     */
    val codeInput: ConfirmationCodeInput
        get() = confirmationCodeInput

    /**
     * Reads the input each time, so it always gives the code as currently typed.
     */
    val code: String
        get() = confirmationCodeInput.code

    val messageView: TextView = view.findViewById<TextView>(R.id.text_message)!!

    val scrollView: View? = view.findViewById<View>(R.id.scroll_view_content)
    val phoneCodeLayout: TextInputLayout? = view.findViewById<TextInputLayout>(R.id.layout_phone_code)

    val useSmsButton: Button? = view.findViewById<Button>(R.id.button_use_sms)

    init {
        if (phoneCodeLayout != null) {
            val prefixText = phoneCodeLayout.findViewById<AppCompatTextView>(
                    com.google.android.material.R.id.textinput_prefix_text)
            // The prefix view may be missing, for example when no prefix is set, so it is adjusted
            // only if found.
            if (prefixText != null) {
                prefixText.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                prefixText.gravity = Gravity.CENTER
            }
        }
    }
}
