/*
 * Pairs an optional drawable and its DrawableStyle request with a throwable; equality compares all
 * three fields, and a null drawable contributes 0 to the hash.
 */
package unnamed

import android.graphics.drawable.Drawable

class ImageErrorState(
    override val drawable: Drawable?,
    override val request: DrawableStyle,
    val throwable: Throwable
) : DrawableSource() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ImageErrorState &&
            drawable == other.drawable &&
            request == other.request &&
            throwable == other.throwable
    }

    override fun hashCode(): Int {
        var result = drawable?.hashCode() ?: 0
        result = 31 * result + request.hashCode()
        // Throwable keeps identity equality, so states with distinct but identical exceptions
        // differ.
        result = 31 * result + throwable.hashCode()
        return result
    }
}
