package unnamed

/** Why a chat can't be opened or made. */
enum class ChatErrorCode {
    UndefinedChatType,
}
