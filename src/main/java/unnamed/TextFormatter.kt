package unnamed

import android.text.SpannableStringBuilder

/**
 * Formats a message's text for places that show it without its markup (the message menu's title):
 * the text as plain, editable characters.
 */
class TextFormatter {
    fun formatPlain(text: CharSequence): SpannableStringBuilder = SpannableStringBuilder(text)
}
