package unnamed

/** Whether the messenger's threads are on for the user. */
class ThreadConfig(private val enabled: Boolean = false) {
    fun isEnabled(): Boolean = enabled
}
