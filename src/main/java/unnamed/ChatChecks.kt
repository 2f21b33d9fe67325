package unnamed

/** Checks of what the messenger's experiments switch on for its chats. */
object ChatChecks {
    /** The experiment that splits the chat list by organisation. */
    const val ORGANIZATIONS = "messengerOrganizations"

    /** True when the experiments switch organisations on; off when they do not name it. */
    @JvmStatic
    fun isOrganizationsEnabled(experimentConfig: ExperimentConfig): Boolean =
        isOn(experimentConfig, ORGANIZATIONS)

    /** Contacts sync (the settings' sync row): the code names no experiment that switches it, so it is on. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isContactsSyncEnabled(experimentConfig: ExperimentConfig): Boolean = true

    /** Contacts sync (ContactsSyncManager): the code names no experiment that switches it, so it is on. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isContactsSyncSupported(config: ChatStorage): Boolean = true

    /** The disk row of the settings: the code names no experiment that switches it on, so it is off. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isPasswordEnabled(experimentConfig: ExperimentConfig): Boolean = false

    /** The experiment that opens a chat's mini-app (its metadata's miniapp_url). */
    const val MINIAPP = "messengerMiniapp"

    /** True when the experiments switch chats' mini-apps on; off when they do not name it. */
    @JvmStatic
    fun isMiniappEnabled(experimentConfig: ExperimentConfig): Boolean =
        isOn(experimentConfig, MINIAPP)

    /** The experiment that asks the user to confirm an outgoing call. */
    const val CALL_CONFIRMATION_DIALOG = "messengerCallConfirmationDialog"

    /** True when the experiments ask for a confirmation before a call; off when they do not name it. */
    @JvmStatic
    fun isCallConfirmRequired(experimentConfig: ExperimentConfig): Boolean =
        isOn(experimentConfig, CALL_CONFIRMATION_DIALOG)

    /** True when the experiments switch [key] on; off when they do not name it. */
    private fun isOn(experimentConfig: ExperimentConfig, key: String): Boolean =
        experimentConfig.experiments[key]?.toBoolean() ?: false

    /** Replies to messages: the code names no experiment that switches them, so they are on. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isReplyEnabled(experimentConfig: ExperimentConfig): Boolean = true

    /** Polls: the code names no experiment that switches them, so they are shown. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isPollsEnabled(experimentConfig: ExperimentConfig): Boolean = true

    /**
     * The error icon of an image that could not be loaded: the code names no setting that switches
     * it, so it is shown.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isErrorIconEnabled(config: ChatStorage): Boolean = true

    /**
     * Whether the name-approval banner is kept to the personal organisation's chats: the code names
     * no setting that switches it on, so it is off.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isPersonalOrganizationOnly(config: ChatStorage): Boolean = false

    /** The meetings plug-in: the code names no experiment that switches it on, so it stays off. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isTelemostEnabled(config: ChatStorage): Boolean = false

    /**
     * A call ringing while the user is in a meeting: the code names no setting that allows it, so an
     * active meeting keeps calls out.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun allowsCallDuringMeeting(config: ChatStorage): Boolean = false

    /**
     * The members count with those of the chat's groups and departments: the code names no setting
     * that switches it on, so it is off.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isExtendedParticipantsCountEnabled(config: ChatStorage): Boolean = false
}
