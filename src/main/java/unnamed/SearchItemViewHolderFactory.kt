package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.R

/** Makes the rows of [SearchResultsAdapter]: a user row, a chat row and a message row, each reporting its taps. */
class SearchItemViewHolderFactory(
    private val profile: Profile,
    private val displayChatObservable: DisplayChatObservable,
) {
    fun createUserViewHolder(parent: ViewGroup, clickListener: SearchItemClickListener): BindableViewHolder =
        UserItemViewHolder(inflate(parent), profile, clickListener)

    fun createChatViewHolder(parent: ViewGroup, clickListener: SearchItemClickListener): BindableViewHolder =
        ChatSearchViewHolder(inflate(parent), displayChatObservable, clickListener)

    /** A found message's row (a [BaseViewHolder] of the message item): its sender's name as the user's info gives it. */
    fun createMessageViewHolder(parent: ViewGroup, clickListener: SearchItemClickListener): RecyclerView.ViewHolder {
        val database = profile.profileComponent().appDatabase()
        return MessageViewHolder(inflate(parent, R.layout.shared_utils_search_message), displayChatObservable,
            GetUserInfoUseCase(profile.userComponentHolder, profile.appDispatchers, database),
            SpannableMessageObservable(database.contactsStorage), clickListener)
    }

    private fun inflate(parent: ViewGroup, layout: Int = R.layout.shared_utils_search_item) =
        LayoutInflater.from(parent.context).inflate(layout, parent, false)
}
