package unnamed

/** Why a chat a request names can't be had. */
enum class ChatError {
    /** The server has no such chat, or the user may not see it. */
    NOT_FOUND,

    /** The server would not create or join it. */
    FORBIDDEN,

    /** The server could not be reached or answered otherwise. */
    NETWORK,
}
