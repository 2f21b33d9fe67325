package unnamed

/** Shows a chat's menu (its actions), from the screen [source] names. */
fun interface ChatMenuPresenter {
    fun showChatMenu(chat: ChatRequest, source: String)
}
