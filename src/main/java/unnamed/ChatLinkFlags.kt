package unnamed

/** Chat-link rules that differ by environment: team environments take any link path. */
object ChatLinkFlags {
    @JvmStatic
    fun isEnabled(environment: MessagingEnvironment): Boolean = when (environment.messengerEnvironment) {
        MessengerEnvironment.PRODUCTION_TEAM, MessengerEnvironment.ALPHA_TEAM, MessengerEnvironment.TESTING_TEAM -> true
        else -> false
    }

    /** An environment held to a list of allowed hosts: the meetings plug-in does not run there. */
    @JvmStatic
    fun isRestricted(environment: MessagingEnvironment): Boolean = environment.allowedHosts != null
}
