package unnamed

/** The call screen's host (the call activity): the screen is done, opens the call's chat, or the rating of the call. */
interface CallListener {
    fun onDismissed()

    fun onOpenChat(chatLink: ChatRequest)

    fun onOpenFeedback(chatRequest: ChatRequest, callGuid: String, hadVideo: Boolean)
}
