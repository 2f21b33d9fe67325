/*
 * Extension helpers on MarginLayoutParams that read the start margin or set the start, end, all
 * four, or top and bottom margins to a single value.
 */
package unnamed

import android.view.ViewGroup

val ViewGroup.MarginLayoutParams.startMargin: Int
    get() = marginStart

fun ViewGroup.MarginLayoutParams.setStartMargin(value: Int) {
    marginStart = value
}

fun ViewGroup.MarginLayoutParams.setEndMargin(value: Int) {
    marginEnd = value
}

/**
 * setMargin(8) sets left, top, right and bottom to 8.
 */
fun ViewGroup.MarginLayoutParams.setMargin(value: Int) {
    setMargins(value, value, value, value)
}

fun ViewGroup.MarginLayoutParams.setVerticalMargin(value: Int) {
    topMargin = value
    bottomMargin = value
}
