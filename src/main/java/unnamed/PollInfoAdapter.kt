/*
 * Shows a poll in a RecyclerView: row 0 is the title and each later row is one answer. An answer
 * row shows its percent bar, vote count, voter tags with avatars, and a tag counting voters who
 * are not listed. bindPollInfo copies the poll into title and answers, then refreshes the rows.
 * Tapping an answer builds a PollVoteRequest from the ids in pollInfoArguments and hands it to
 * openPollInfoDelegate. Avatar loads run in one shared lazily created scope, are tracked per
 * holder, and are cancelled by reset on rebind or recycle.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.yandex.messaging.internal.entities.message.ReducedUserInfo
import com.yandex.messaging.views.AnimatedProgressView
import kotlinx.coroutines.launch
import kotlin.math.round
import dimens.dpToPx

class PollInfoAdapter(
    private val messengerAvatarLoader: MessengerAvatarLoader,
    private val coroutineScopes: CoroutineScopes,
    private val openPollInfoDelegate: Preferences,
    private val pollInfoArguments: ViewModelFactoryHelper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var pollInfo: PollInfo? = null
    /**
     * Created on first access, when bindTagView launches an avatar load. All holders share it.
     */
    private val scope by lazy { coroutineScopes.createScope() }
    /**
     * Empty until setTitle. The title row counts in getItemCount even then.
     */
    private var title: String = ""
    /**
     * The adapter owns this copy. setAnswers clears and refills it, so later changes to the
     * caller's list do not reach the rows.
     */
    private val answers = ArrayList<PollAnswer>()

    companion object {
        // Ordinals serve as the view type ints: Title is 0 and PollItem is 1.
        enum class ViewType {
            Title,
            PollItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            holder.bindTitle(title)
        } else if (holder is PollAnswerViewHolder) {
            // Position 0 is the title, so position 3 shows answers[2].
            holder.bindAnswer(answers[position - 1])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.Title.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.zen_msg_item_poll_title, parent, false)
            TitleViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.zen_msg_item_poll_answer, parent, false)
            // The lambda gets only the answer id. The chat, poll, message and user ids are read
            // from pollInfoArguments when the click happens.
            PollAnswerViewHolder(view) { answerId ->
                val request = PollVoteRequest(
                    Intention.PollInfo,
                    pollInfoArguments.chatId,
                    pollInfoArguments.pollId,
                    pollInfoArguments.messageId,
                    pollInfoArguments.userId,
                    answerId
                )
                openPollInfoDelegate.open(request)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? PollAnswerViewHolder)?.reset()
    }

    fun bindPollInfo(pollInfo: PollInfo) {
        this.pollInfo = pollInfo
        // Copies the answers by index, using the size of answers() as the count.
        val answers = mutableListOf<PollAnswer>().apply {
            for (i in pollInfo.answers().indices) {
                add(pollInfo.answerAt(i))
            }
        }
        setTitle(pollInfo.title())
        setAnswers(answers)
    }

    fun setTitle(newTitle: String) {
        this.title = newTitle
        // Only row 0 is redrawn. In bindPollInfo, the setAnswers call that follows refreshes every
        // row anyway.
        notifyItemChanged(0)
    }

    fun setAnswers(newAnswers: List<PollAnswer>) {
        answers.clear()
        answers.addAll(newAnswers)
        // A full refresh, since the number of answers can change.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One title row plus one row per answer, so an empty poll still gives 1.
        return answers.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ViewType.Title.ordinal
        } else {
            ViewType.PollItem.ordinal
        }
    }

    inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val titleView = view.findViewById<TextView>(R.id.title)!!

        fun bindTitle(title: String) {
            titleView.text = title
        }
    }

    inner class PollAnswerViewHolder(
        view: View,
        private val onClickListener: (id: Int) -> Unit,
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Inflated on first need and reused by later binds of this holder.
         */
        private var moreCountView: TextView? = null

        /**
         * -1 means no answer is bound. bindAnswer sets it and reset clears it.
         */
        private var answerId = -1
        private val progressView: AnimatedProgressView = view.findViewById<AnimatedProgressView>(R.id.poll_answer_vote_percent)!!
        private val answerTextView = view.findViewById<TextView>(R.id.answer)!!
        private val percentView = view.findViewById<TextView>(R.id.percent)!!
        private val votesView = view.findViewById<TextView>(R.id.votes)!!

        /**
         * Looked up on first use by reset or bindUsers.
         */
        private val usersFlexbox by lazy {
            view.findViewById<FlexboxLayout>(R.id.users)!!
        }
        /**
         * Pool of inflated voter tags kept across binds. Voter i reuses entry i, and the pool
         * grows only when an answer has more voters than any earlier one.
         */
        private val userViews = mutableListOf<View>()

        /**
         * Cancel handles for the avatar loads started by the current bind. reset empties it.
         */
        private val avatarJobs = ArrayList<Cancellable>()

        init {
            view.setOnClickListener(this::onVoteClick)
        }

        private fun onVoteClick(v: View) {
            // Reports a missing answer id unless assertions are turned off
            if (!Assertions.isDisabled() && answerId == -1) {
                Assertions.fail("answer id not presented")
            }
            // A tap before binding or after a reset does nothing.
            if (answerId == -1) return
            onClickListener(answerId)
        }

        fun bindAnswer(answer: PollAnswer) {
            // Pooled tags are still attached to usersFlexbox from the last bind. Adding a view
            // that already has a parent throws, so they must be removed first.
            reset()
            answerId = answer.id()

            answerTextView.text = answer.text()
            percentView.text = itemView.context.resources.getString(StringRes.poll_answer_percent, answer.percent())
            votesView.text = answer.votes().toString()
            // Rounds percent() to a whole number, then scales it to 0..1: 37.6 gives 38, then 0.38.
            progressView.setProgress((round(answer.percent().toFloat()).div(100F)), false)

            bindUsers(answer)
        }

        private fun bindTagView(view: View, userInfo: ReducedUserInfo): Cancellable {
            view.findViewById<TextView>(R.id.name)!!.text = userInfo.displayName
            // The name is set at once, while the avatar loads in the shared scope. The avatar is
            // requested at 28 dp, converted to pixels, and a null display name is passed as "".
            val job = scope.launch {
                val imageView =
                    view.findViewById<ImageView>(R.id.avatar)!!
                val avatarRequest = AvatarRequest.create(
                    userInfo.avatarId,
                    dpToPx(28),
                    userInfo.displayName ?: "",
                    userInfo.userId
                )
                imageView.setImageBitmap(messengerAvatarLoader.loadAvatarCachedBitmap(avatarRequest).bitmap)
            }
            // Wraps the job so reset can stop a load that is still running.
            return Cancellable { job.cancel() }
        }

        private fun bindUsers(answer: PollAnswer) {
            answer.voters().forEachIndexed { index, voter ->
                val userView = userViews.getOrNull(index) ?: createUserView().also {
                    userViews.add(it)
                }
                avatarJobs.add(bindTagView(userView, voter))
                usersFlexbox.addView(userView)
            }

            // With 10 votes and 3 listed voters, the tag shows 7. When the difference is zero or
            // negative, no tag is added.
            val moreCount = answer.votes() - answer.voters().size
            if (moreCount > 0) {
                val moreView = moreCountView ?: createMoreCountView().also { moreCountView = it }
                moreView.text = itemView.context.getString(StringRes.poll_more_voters_count, moreCount)
                usersFlexbox.addView(moreView)
            }
        }

        fun reset() {
            answerId = -1
            avatarJobs.forEach {
                it.cancel()
            }
            avatarJobs.clear()
            // Detaching the tags lets bindUsers add pooled views again without them still having a
            // parent.
            usersFlexbox.removeAllViews()
        }

        private fun createMoreCountView(): TextView {
            return LayoutInflater.from(itemView.context).inflate(R.layout.zen_msg_poll_users_count, usersFlexbox, false) as TextView
        }

        private fun createUserView(): View {
            return LayoutInflater.from(itemView.context)
                .inflate(R.layout.zen_msg_poll_users_tag, usersFlexbox, false)
        }
    }

}
