/*
 * Shows one poll vote as a member row. The name is set at once, and the avatar loads in a
 * coroutine on the given scope. Binding again or calling unbind cancels the previous load, so a
 * reused holder stops loading an earlier vote's avatar.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.internal.avatar.AvatarImageView
import com.yandex.messaging.internal.entities.message.ReducedUserInfo
import com.yandex.messaging.internal.net.PollInfoMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PollVoterViewHolder(
    itemView: View,
    private val avatarLoader: MessengerAvatarLoader,
    private val mainScope: CoroutineScope
) :
    RecyclerView.ViewHolder(itemView) {
    private val avatarView: AvatarImageView = itemView.findViewById(R.id.user_avatar)
    val memberName: TextView = itemView.findViewById(R.id.member_name)
    private val avatarPlaceholder: View = itemView.findViewById(R.id.avatar_placeholder)
    val placeholderName: View = itemView.findViewById(R.id.text_placeholder)

    /**
     * Holds the current avatar load; it is replaced on each bind and cleared by unbind.
     */
    var bindJob: Job? = null

    init {
        itemView.findViewById<View>(R.id.user_admin).setVisibleOrGone()
        itemView.findViewById<View>(R.id.user_menu).setVisibleOrGone()
        avatarView.setVisible()
        memberName.setVisible()
        avatarPlaceholder.setVisibleOrGone()
        placeholderName.setVisibleOrGone()
    }

    fun bind(vote: PollInfoMethod.Response.Vote) {
        val userInfo: ReducedUserInfo = vote.userInfo
        memberName.text = userInfo.displayName

        bindJob?.cancel()
        bindJob = mainScope.launch {
            val url = AvatarLoad.url(
                userInfo.avatarId,
                dp(42),
                userInfo.displayName ?: "",
                userInfo.userId
            )
            val avatar = avatarLoader.loadAvatar(url)
            avatarView.setFrom(avatar.image(), false, avatar.isIntrinsic)
        }
    }

    /**
     * Cancels any pending avatar load and drops the job; bind also cancels the previous job on its
     * own before starting a new one.
     */
    fun unbind() {
        bindJob?.cancel()
        bindJob = null
    }
}
