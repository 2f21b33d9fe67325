package unnamed

/**
 * Which links and intents the messenger of this app handles: chat opening, sharing, deep links,
 * calls, and which environments' invite links.
 */
class FeatureFlags @JvmOverloads constructor(
    private val chatOpen: Boolean = true,
    private val share: Boolean = true,
    private val deeplinks: Boolean = true,
    private val calls: Boolean = true,
    private val inviteLinkMode: InviteLinkMode = InviteLinkMode.HANDLE_CURRENT_ENVIRONMENT,
) {
    fun handlesChatOpen() = chatOpen

    fun handlesShare() = share

    fun handlesDeeplinks() = deeplinks

    fun handlesCalls() = calls

    fun getInviteLinkMode() = inviteLinkMode

    enum class InviteLinkMode {
        NOT_HANDLE,
        HANDLE_ALL,
        HANDLE_CURRENT_ENVIRONMENT,
    }
}
