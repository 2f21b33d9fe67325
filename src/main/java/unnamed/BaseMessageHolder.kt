package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.yandex.messaging.internal.entities.PollMessageData

/**
 * A poll message in a chat's timeline: its question, each answer with the share of the votes it
 * got (and a mark on the answers the user chose), and the number of votes, in a bubble around
 * the holder's [getContentView].
 */
abstract class BaseMessageHolder(itemView: View, dependencies: ChatDependencies) : ReplyMessageViewHolder(itemView, dependencies) {
    private val titleView: TextView = itemView.findViewById<TextView>(R.id.chat_poll_title)!!
    private val answersView: LinearLayout = itemView.findViewById<LinearLayout>(R.id.chat_poll_answers)!!
    private val votesView: TextView = itemView.findViewById<TextView>(R.id.chat_poll_votes)!!

    abstract fun getContentView(): View

    abstract fun isSelected(): Boolean

    abstract fun getViewType(): Int

    override val replyContainer: View get() = getContentView()

    override val replyTopMargin: Int get() = 0

    override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
        super.bind(cursor, state)
        val poll = cursor.messageData as PollMessageData
        titleView.text = poll.title
        val answers = poll.answers ?: emptyArray()
        // The latest results the chat has of the poll; the counts of the message itself before any.
        val votes = poll.results?.answers ?: poll.answerVotes ?: IntArray(answers.size)
        val total = poll.results?.voteCount ?: votes.sum()
        val chosen = poll.myChoices ?: IntArray(0)
        answersView.removeAllViews()
        answers.forEachIndexed { index, answer ->
            val count = votes.getOrElse(index) { 0 }
            // Rounded, as the poll's results screen shows it.
            val percent = if (total > 0) Math.round(count * 100f / total) else 0
            answersView.addView(TextView(itemView.context).apply {
                text = itemView.context.getString(R.string.messaging_ui_poll_answer, answer, percent)
                isActivated = index in chosen
                setTypeface(typeface, if (index in chosen) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
            })
        }
        votesView.text = itemView.resources.getQuantityString(R.plurals.messaging_ui_poll_votes, total, total)
    }

    override fun createBubbleDrawable(bubbles: BubbleStyles, isSelfAuthored: Boolean, isSecret: Boolean): Drawable? =
        bubbles.getDrawable(isSelfAuthored, isSecret, false, false)
}
