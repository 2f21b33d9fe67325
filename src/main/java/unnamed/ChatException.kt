package unnamed

/** A chat the messenger can't open or make, with the reason's code. */
open class ChatException(val code: ChatErrorCode, message: String) : Exception(message)
