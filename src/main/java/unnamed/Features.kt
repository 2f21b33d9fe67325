package unnamed

/**
 * What the user's experiments let the messenger do. Calls follow the experiment "messengerCalls":
 * "enabled" (the default when it is not named), "incoming_only" or "disabled"; only the first lets
 * the user make a call.
 */
class Features(private val experimentConfig: ExperimentConfig) {
    /** Whether an outgoing call may be confirmed and started. */
    fun isConfirmEnabled(): Boolean = (experimentConfig.experiments[CALLS_MODE] ?: "enabled") == "enabled"

    private companion object {
        const val CALLS_MODE = "messengerCalls"
    }
}
