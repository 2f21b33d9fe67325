// Stand-in for an outside view-building DSL (the library can't be had): dp to pixels in the extension form
// some callers use (the helpers themselves are in Dimens.kt).
package dimens

@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

@JvmName("floatDpToPx")
fun Float.dpToPx(): Int = Math.round(dpToPx(this))
