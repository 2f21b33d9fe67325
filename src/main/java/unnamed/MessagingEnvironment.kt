package unnamed

/** The messenger environment a link comes to: its backend environment and the web hosts its links use. */
class MessagingEnvironment(
    val messengerEnvironment: MessengerEnvironment,
    val allowedHosts: Array<String>?,
)
