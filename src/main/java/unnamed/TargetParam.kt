package unnamed

/** Where a chat opened from a link shows: the link's "target" parameter. */
enum class TargetParam(val value: String) {
    CHAT("chat"),
    THREAD("thread"),
    CHANNEL("channel");

    companion object {
        /** The target named by [value], or null for a missing or unknown one. */
        fun parse(value: String?): TargetParam? = values().firstOrNull { it.value == value }
    }
}
