package unnamed

/** The messenger environment a link comes to: its backend environment and the web hosts its links use. */
class MessagingEnvironment(
    val messengerEnvironment: MessengerEnvironment,
    val allowedHosts: Array<String>?,
) {
    /** The settings' phone row opens the profile editor, which the build has not: off. */
    fun isPersonalPhoneEnabled(): Boolean = false

    /** A flag of the environment: the tree keeps no values of them, so each reads its default. */
    fun <T> getFlag(flag: EnvironmentFlag<T>): T = flag.defaultValue

    fun isEnabled(flag: EnvironmentFlag<Boolean>): Boolean = getFlag(flag)

    /** Contacts sync (ContactsSyncManager): no setting of the environment switches it, so it is supported and may read the contacts. */
    fun isContactsSyncSupported(): Boolean = true

    fun isContactsAccessAllowed(): Boolean = true

    /**
     * The page the settings' header card opens (the account's page of the sign-in service): the tree
     * names no address for it, so it is the sign-in host's profile page.
     */
    fun getUrl(): String = ExampleHosts.resolve("https://passport.example/profile")

    /** The environment of a report: the backend environment and the device it runs on. */
    fun serialize(info: EnvironmentInfo): String = "${messengerEnvironment.name}; ${info.os}; ${info.device}"
}
