package unnamed

import android.text.TextUtils
import android.widget.TextView

/**
 * A text that shows its first [collapsedLines] lines (ending in an ellipsis) while collapsed and all
 * of it once expanded, as a voice message's recognized text is shown in its row.
 */
class ExpandableTextController @JvmOverloads constructor(
    private val textView: TextView,
    private val collapsedLines: Int = COLLAPSED_LINES,
) {
    private var collapsed = true

    init {
        textView.ellipsize = TextUtils.TruncateAt.END
        apply()
    }

    fun setText(text: CharSequence) {
        textView.text = text
    }

    fun isCollapsed(): Boolean = collapsed

    /** Whether the text is longer than the collapsed lines, so that collapsing hides some of it. */
    fun isCollapsible(): Boolean {
        val layout = textView.layout ?: return false
        val lines = layout.lineCount
        if (lines > collapsedLines) return true
        return lines > 0 && layout.getEllipsisCount(lines - 1) > 0
    }

    fun expand() = setCollapsed(false)

    fun setCollapsed(collapsed: Boolean) {
        this.collapsed = collapsed
        apply()
    }

    private fun apply() {
        textView.maxLines = if (collapsed) collapsedLines else Int.MAX_VALUE
    }

    companion object {
        const val COLLAPSED_LINES = 3
    }
}
