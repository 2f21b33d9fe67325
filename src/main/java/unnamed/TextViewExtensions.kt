/*
 * TextView and EditText helpers. matchesLocaleDirection takes the first configured locale, falling
 * back to the default locale, and compares its RTL flag with the result of isTextRtl. isTextRtl
 * applies the view's direction heuristic to the text after the first newline. textFlow turns text
 * edits into a Flow.
 */
package unnamed

import android.content.res.ColorStateList
import android.os.Build
import android.text.Editable
import android.text.TextDirectionHeuristics
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.Locale

internal fun TextView.matchesLocaleDirection(message: CharSequence): Boolean {
    val locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale
        } ?: Locale.getDefault()

    val isLocaleRtl =
        TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL

    // Returns true when both are RTL or both are LTR.
    return isLocaleRtl == isTextRtl(message)
}

/**
 * Checks whether the text after the first line break is RTL according to the view's
 * text direction heuristic.
 * @return `false` for empty text or when nothing follows the first line break.
 */
private fun TextView.isTextRtl(text: CharSequence): Boolean {
    if (text.isEmpty()) {
        return false
    }
    // With no newline, indexOf gives -1, so i is 0 and the whole text is checked. For "ab\ncd", i
    // is 3 and only "cd" is checked.
    val i = text.indexOf('\n') + 1
    // A text that ends with its first newline has nothing left to check.
    if (i >= text.length) {
        return false
    }

    // Below Q the receiver must be an AppCompatTextView, or the cast throws.
    val tdHeuristic = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        textDirectionHeuristic
    } else {
        (this as AppCompatTextView).textMetricsParamsCompat.textDirection
    }
        ?: if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            TextDirectionHeuristics.FIRSTSTRONG_RTL
        } else {
            TextDirectionHeuristics.FIRSTSTRONG_LTR
        }

    return tdHeuristic.isRtl(text, i, text.length - i)
}

internal fun TextView.applyTextColor(list: ColorStateList?) {
    TextViewColors.applyColors(this, list)
}

/**
 * Emits the current text on every onTextChanged call.
 */
fun EditText.textFlow(): Flow<CharSequence> = callbackFlow {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            trySend(s)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    addTextChangedListener(watcher)
    // The watcher stays attached only while the flow is collected.
    awaitClose { removeTextChangedListener(watcher) }
}
