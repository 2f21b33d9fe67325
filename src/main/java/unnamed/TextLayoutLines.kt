package unnamed

import android.text.Layout

/** True when line [line] of this layout ends with a line break. */
fun Layout.endsWithNewline(line: Int): Boolean {
    val end = getLineEnd(line)
    return end > getLineStart(line) && text[end - 1] == '\n'
}

/** True when line [line] of this layout holds nothing but white space. */
fun Layout.isBlank(line: Int): Boolean = text.subSequence(getLineStart(line), getLineEnd(line)).isBlank()
