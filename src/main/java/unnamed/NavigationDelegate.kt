package unnamed

/** Where the call screen goes: away, to the call's chat, or, after a call, on to its rating. */
interface NavigationDelegate {
    fun finish()

    fun openChat(chatRequest: ChatRequest)

    fun navigateAfterCall(chatRequest: ChatRequest, callGuid: String, hadVideo: Boolean)
}
