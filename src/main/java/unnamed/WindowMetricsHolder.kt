/*
 * Wraps WindowBounds and exposes them as a Rect; equality and hashing depend only on the bounds.
 */
package unnamed

import android.graphics.Rect

class WindowMetricsHolder(
    private val windowBounds: WindowBounds
) {
    constructor(rect: Rect) : this(WindowBounds(rect))

    val bounds: Rect
        get() = windowBounds.toRect()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must match exactly, so a subclass instance never equals a
        // WindowMetricsHolder with the same bounds.
        return !(other == null || this::class.java != other::class.java) && windowBounds == (other as WindowMetricsHolder).windowBounds
    }

    override fun hashCode(): Int {
        return windowBounds.hashCode()
    }

    override fun toString(): String {
        return "WindowMetrics { bounds: $bounds }"
    }
}
