package unnamed

/** What the call screen is opened to do: start the outgoing call, take the ringing one, or only show the call. */
enum class CallAction {
    NONE,
    MAKE_OUTGOING,
    ACCEPT_INCOMING,
}
