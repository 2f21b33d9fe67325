package unnamed

import com.yandex.messaging.internal.entities.message.ReducedUserInfo
import com.yandex.messaging.internal.net.PollInfoMethod

/**
 * A poll's results as its results screen shows them (PollInfoAdapter): [title] the question, [answers]
 * the answers, [answerAt] one of them.
 */
class PollInfo(private val title: String, private val answers: List<PollAnswer>) {

    fun answerAt(index: Int): PollAnswer = answers[index]

    fun answers(): List<PollAnswer> = answers

    fun title(): String = title

    companion object {
        /**
         * From a poll_info answer: each answer with its votes, its share of the voters in percent
         * (0 while nobody voted) and the voters the backend named.
         */
        fun from(response: PollInfoMethod.Response): PollInfo {
            val poll = response.poll
            val texts = poll?.answers.orEmpty()
            val counts = poll?.results?.answers
            val voteCount = poll?.results?.voteCount ?: 0
            val answers = texts.mapIndexed { id, text ->
                val votes = counts?.getOrNull(id) ?: 0
                val voters = response.answerVotes.orEmpty().firstOrNull { it.answerId == id }
                    ?.votes.orEmpty().mapNotNull { it.userInfo }
                val percent = if (voteCount > 0) votes * 100.0 / voteCount else 0.0
                PollAnswer(text, id, votes, percent, voters)
            }
            return PollInfo(poll?.title.orEmpty(), answers)
        }
    }
}

/**
 * One answer of a poll's results: [text] its text, [id] its id (its index in the poll), [votes] the
 * votes it got, [percent] its share of the voters in percent, [voters] the voters named.
 */
class PollAnswer(
    private val text: String,
    private val id: Int,
    private val votes: Int,
    private val percent: Double,
    private val voters: List<ReducedUserInfo>,
) {
    fun text(): String = text

    fun id(): Int = id

    fun votes(): Int = votes

    fun percent(): Double = percent

    fun voters(): List<ReducedUserInfo> = voters
}
