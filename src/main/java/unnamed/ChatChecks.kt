package unnamed

/** Checks of what the messenger's experiments switch on for its chats. */
object ChatChecks {
    /** The experiment that splits the chat list by organisation. */
    const val ORGANIZATIONS = "messengerOrganizations"

    /** True when the experiments switch organisations on; off when they do not name it. */
    @JvmStatic
    fun isOrganizationsEnabled(experimentConfig: ExperimentConfig): Boolean =
        experimentConfig.experiments[ORGANIZATIONS]?.toBoolean() ?: false

    /** The experiment that asks the user to confirm an outgoing call. */
    const val CALL_CONFIRMATION_DIALOG = "messengerCallConfirmationDialog"

    /** True when the experiments ask for a confirmation before a call; off when they do not name it. */
    @JvmStatic
    fun isCallConfirmRequired(experimentConfig: ExperimentConfig): Boolean =
        experimentConfig.experiments[CALL_CONFIRMATION_DIALOG]?.toBoolean() ?: false

    /** The experiment that can switch replies to messages off. */
    const val REPLIES = "messengerReplies"

    /** True unless the experiments switch replies off. */
    @JvmStatic
    fun isReplyEnabled(experimentConfig: ExperimentConfig): Boolean =
        experimentConfig.experiments[REPLIES]?.toBoolean() ?: true

    /** The setting that can switch the error icon of an image that could not be loaded off. */
    @JvmField
    val ERROR_ICON = Setting2("messengerImageErrorIcon", "true")

    /** True unless the config switches the error icon of images off. */
    @JvmStatic
    fun isErrorIconEnabled(config: ChatStorage): Boolean = config.getString(ERROR_ICON).toBoolean()

    /** The experiment that lets the meetings plug-in run in the messenger. */
    val TELEMOST = Setting2("messengerTelemost", "false")

    @JvmStatic
    fun isTelemostEnabled(config: ChatStorage): Boolean = config.getString(TELEMOST).toBoolean()

    /** The experiment that lets a call ring while the user is in a meeting. */
    val CALL_DURING_MEETING = Setting2("messengerCallDuringMeeting", "false")

    @JvmStatic
    fun allowsCallDuringMeeting(config: ChatStorage): Boolean = config.getString(CALL_DURING_MEETING).toBoolean()
}
