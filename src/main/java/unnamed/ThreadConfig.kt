package unnamed

/** Whether the messenger's threads are on for the user: the user's threads experiment. */
class ThreadConfig(private val experimentConfig: ChatStorage) {
    fun isEnabled(): Boolean = experimentConfig.isEnabled(MessengerFeatureFlags.messengerTheThreads)
}
