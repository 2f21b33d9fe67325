package unnamed

/** The messenger environment a link comes to: its backend environment and the web hosts its links use. */
class MessagingEnvironment(
    val messengerEnvironment: MessengerEnvironment,
    val allowedHosts: Array<String>?,
) {
    /** The environment of a report: the backend environment and the device it runs on. */
    fun serialize(info: EnvironmentInfo): String = "${messengerEnvironment.name}; ${info.os}; ${info.device}"
}
