package unnamed

import com.yandex.messaging.action.MessagingAction

/** What MessagingLinkParser makes of a link: the action it opens, or nothing. */
sealed class LinkParseResult {
    object NotFound : LinkParseResult()

    data class Found(
        val source: Intention,
        val action: MessagingAction,
        val skipOnboarding: Boolean,
    ) : LinkParseResult()
}
