package unnamed

/**
 * The state of a chat's last message as the chat list shows it: the user's own message is sending,
 * sent, read by the others or detained; another's has none (OTHER).
 */
enum class MessageTime {
    SENDING,
    SENT,
    READ,
    DETAINED,
    OTHER,
}
