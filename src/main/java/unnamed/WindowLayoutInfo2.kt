/*
 * Holds a list of display features with value semantics. Two instances are equal only when both
 * are exactly this class and their lists are equal, and the hash comes from the list.
 */
package unnamed

class WindowLayoutInfo2(
    val displayFeatures: List<DisplayFeature>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an is check rejects subclasses, which keeps equals
        // symmetric.
        if (other == null || WindowLayoutInfo2::class.java != other.javaClass) return false
        other as WindowLayoutInfo2

        return displayFeatures == other.displayFeatures
    }

    override fun hashCode(): Int = displayFeatures.hashCode()

    override fun toString(): String =
        displayFeatures.joinToString(", ", "WindowLayoutInfo{ DisplayFeatures[", "] }")
}
