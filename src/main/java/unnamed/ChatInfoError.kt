package unnamed

/** Why a chat screen could not show its chat. */
enum class ChatInfoError {
    /** The chat's invite link is not (or no longer) valid. */
    INVITE_LINK_INVALID,
}
