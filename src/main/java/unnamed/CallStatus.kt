package unnamed

/** The meeting state of a chat as the meetings plug-in reports it; Idle when there is none. */
sealed class CallStatus {
    object Idle : CallStatus()
}
