package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yandex.messaging.R

/** Makes the rows of [SearchResultsAdapter]: a user row and a chat row, each reporting its taps. */
class SearchItemViewHolderFactory(
    private val profile: Profile,
    private val displayChatObservable: DisplayChatObservable,
) {
    fun createUserViewHolder(parent: ViewGroup, clickListener: SearchItemClickListener): BindableViewHolder =
        UserItemViewHolder(inflate(parent), profile, clickListener)

    fun createChatViewHolder(parent: ViewGroup, clickListener: SearchItemClickListener): BindableViewHolder =
        ChatSearchViewHolder(inflate(parent), displayChatObservable, clickListener)

    private fun inflate(parent: ViewGroup) =
        LayoutInflater.from(parent.context).inflate(R.layout.shared_utils_search_item, parent, false)
}
