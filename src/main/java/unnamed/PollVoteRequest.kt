package unnamed

/**
 * What the poll results screen hands its opener (Preferences.open) when an answer is tapped: the
 * source, the poll as the screen's arguments name it (ViewModelFactoryHelper) and the answer tapped.
 */
class PollVoteRequest(
    val source: Intention,
    val chatId: String,
    val pollId: String?,
    val messageId: Long,
    val userId: String?,
    val answerId: Int,
)
