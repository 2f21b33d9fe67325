package unnamed

/** A request to open the chat [chatId] from [source]. */
class ChatScreenRequest(val source: Intention, val chatId: String)
