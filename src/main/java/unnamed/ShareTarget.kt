/*
 * Share target apps keyed by the lowercase name returned from toString.
 */
package unnamed

enum class ShareTarget(val targetApp: String) {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram");

    override fun toString(): String {
        return targetApp
    }

    companion object Factory {
        @JvmStatic
        fun fromValue(stringValue: String?): ShareTarget {
            values().forEach {
                if (it.toString() == stringValue) {
                    return it
                }
            }
            // Matching is exact and case-sensitive, so "Instagram", null or "twitter" all fall
            // back to FACEBOOK.
            return FACEBOOK
        }
    }
}
