package unnamed

/** The log tag of the sign-in plug-in. */
object PassportLog {
    const val tag = "passport_plugin"
}
