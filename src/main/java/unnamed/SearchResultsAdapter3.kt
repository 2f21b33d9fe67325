/*
 * Abstract RecyclerView adapter for search results that puts a subclass-supplied header in front
 * of a non-empty list. setResults replaces the list and refreshes every row. getItemViewType maps
 * each item's class to a ViewType ordinal, onCreateViewHolder turns that ordinal into a holder
 * from the factory, and onBindViewHolder casts the holder back by the item's class. A click goes
 * through handleItemClick, which either opens a chat through the router or calls the invite
 * helper. When menuEnabled is true, a long click shows a chat menu.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.search.SearchItem

public abstract class SearchResultsAdapter3(
    private val viewHolderFactory: ViewHolderFactory,
    private val menuPresenterFactory: MenuPresenterFactory,
    private val router: MessengerRouter,
    private val inviteHelper: InviteHelper,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Open so subclasses can turn the menu off; when false, binding installs no long-click
     * listener.
     */
    public open val menuEnabled: Boolean = true

    /**
     * When the list is non-empty, index 0 holds the header, so adapter positions index this list
     * directly.
     */
    protected val results: ArrayList<SearchItem> = arrayListOf()
    /**
     * One lambda is shared by every created holder; it forwards to the overridable
     * handleItemClick.
     */
    private val itemClickListener = { item: SearchItem ->
        handleItemClick(item)
    }

    /**
     * Only ordinals reach RecyclerView, so getItemViewType and onCreateViewHolder must agree on
     * the order of these entries.
     */
    enum class ViewType {
        LOCAL_HEADER,
        LOCAL_USER,
        LOCAL_CHAT,
        MESSAGE_HEADER,
        MESSAGE,
        INVITE_HEADER,
        INVITE,
        GLOBAL_HEADER,
        GLOBAL_USER,
        GLOBAL_CHAT,
        RECENT_HEADER,
        RECENT_CHAT,
        RECENT_USER;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.LOCAL_USER.ordinal -> viewHolderFactory.createUserHolder(parent, itemClickListener)
            ViewType.LOCAL_CHAT.ordinal -> viewHolderFactory.createChatHolder(parent, itemClickListener)
            ViewType.GLOBAL_USER.ordinal -> viewHolderFactory.createUserHolder(parent, itemClickListener)
            ViewType.GLOBAL_CHAT.ordinal -> viewHolderFactory.createChatHolder(parent, itemClickListener)
            ViewType.MESSAGE.ordinal -> viewHolderFactory.createMessageHolder(parent, itemClickListener)
            ViewType.INVITE.ordinal -> viewHolderFactory.createInviteHolder(parent, itemClickListener)
            ViewType.RECENT_CHAT.ordinal -> viewHolderFactory.createChatHolder(parent, itemClickListener)
            ViewType.RECENT_USER.ordinal -> viewHolderFactory.createUserHolder(parent, itemClickListener)
            // All five header types share one header holder, which takes no click listener.
            ViewType.GLOBAL_HEADER.ordinal,
            ViewType.LOCAL_HEADER.ordinal,
            ViewType.INVITE_HEADER.ordinal,
            ViewType.MESSAGE_HEADER.ordinal,
            ViewType.RECENT_HEADER.ordinal -> viewHolderFactory.createHeaderHolder(parent)
            else -> throw IllegalArgumentException("incorrect type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every row except position 0 is flagged as not first, and the second tag is reset to null
        // on each bind.
        holder.itemView.setTag(ViewIds.notFirstItemTag, position != 0)
        holder.itemView.setTag(ViewIds.clearedOnBindTag, null)

        // The when covers every SearchItem subtype. Department and group rows bind nothing, and
        // each cast relies on getItemViewType having picked a holder of the matching class.
        when (val item = results[position]) {
            is SearchItem.UserItem -> (holder as UserSearchViewHolder).bind(item)
            is SearchItem.ChatItem -> (holder as ChatSearchViewHolder).bind(item)
            is SearchItem.MessageItem -> (holder as MessageViewHolder).bind(item)
            is SearchItem.DepartmentItem -> {
                // do nothing
            }
            is SearchItem.GroupItem -> {
                // do nothing
            }
            is SearchItem.ActionItem -> (holder as ActionViewHolder).bind(item)
            is SearchItem.EmptyItem -> (holder as EmptyViewHolder).bind(item)
        }

        if (menuEnabled) {
            // A new presenter is created on each bind and captured by that row's long-click
            // lambda.
            val presenter = menuPresenterFactory.create(holder.itemView as ViewGroup)
            val chatRequest = results[position].toChatRequest()
            // Items with no chat request (action, empty, department, group) get the listener
            // cleared, so a recycled view does not keep the previous row's menu.
            chatRequest?.let {
                holder.itemView.setOnLongClickListener { view: View ->
                    onGlobalSearchLongClick(presenter, it, view)
                }
            } ?: holder.itemView.setOnLongClickListener(null)
        }
    }

    public fun setResults(newResults: List<SearchItem>) {
        results.clear()
        // Empty input leaves the list empty with no header; for example, three results become four
        // rows with the header first.
        if (newResults.isNotEmpty()) {
            val withHeader = listOf(getHeaderItem()) + newResults
            results.addAll(withHeader)
        }
        // Full refresh: no per-item change notifications are computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = results.size

    /**
     * Only header, user, chat, message and empty items map to a view type. Any other item throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (results[position]) {
            is SearchItem.ActionItem -> ViewType.GLOBAL_HEADER.ordinal
            is SearchItem.UserItem -> ViewType.GLOBAL_USER.ordinal
            is SearchItem.ChatItem -> ViewType.GLOBAL_CHAT.ordinal
            is SearchItem.MessageItem -> ViewType.MESSAGE.ordinal
            is SearchItem.EmptyItem -> ViewType.INVITE.ordinal
            else -> throw IllegalArgumentException("incorrect global search item type")
        }
    }

    protected abstract fun getHeaderItem(): SearchItem.ActionItem

    /**
     * Returning true consumes the long click.
     */
    private fun onGlobalSearchLongClick(
        presenter: ChatMenuPresenter,
        chatRequest: ChatRequest,
        view: View,
    ): Boolean {
        presenter.showChatMenu(chatRequest, "global search")
        return true
    }

    /**
     * Users map to a chat request by user id, chats by chat id and messages by their chatId. Every
     * other subtype has no chat and yields null.
     */
    private fun SearchItem.toChatRequest(): ChatRequest? {
        return when (this) {
            is SearchItem.UserItem -> chatRequestForUser(this.id)
            is SearchItem.ChatItem -> chatRequestForChat(this.id)
            is SearchItem.MessageItem -> chatRequestForChat(this.chatId)
            is SearchItem.DepartmentItem -> null
            is SearchItem.GroupItem -> null
            is SearchItem.ActionItem -> null
            is SearchItem.EmptyItem -> null
        }
    }

    /**
     * Open so subclasses can change click handling. A message item passes its messageRef along
     * with the chat request.
     */
    public open fun handleItemClick(item: SearchItem) {
        when (item) {
            is SearchItem.UserItem -> openChat(chatRequestForUser(item.id))
            is SearchItem.ChatItem -> openChat(chatRequestForChat(item.id))
            is SearchItem.MessageItem -> openChat(
                chatRequest = chatRequestForChat(item.chatId),
                ref = item.messageRef
            )
            is SearchItem.DepartmentItem -> {
                // do nothing
            }
            is SearchItem.GroupItem -> {
                // do nothing
            }
            is SearchItem.ActionItem -> {
                // do nothing
            }

            is SearchItem.EmptyItem -> {
                // Empty items call the invite helper with the global-search intention instead of
                // opening a chat.
                inviteHelper.invite(Intention.GlobalSearch)
            }
        }
    }

    /**
     * ref stays null for user and chat items, and every route opened here names
     * Intention.GlobalSearch as the requester.
     */
    private fun openChat(chatRequest: ChatRequest, ref: ServerMessageRef? = null) {
        val params = ChatRouteParams(
            requester = Intention.GlobalSearch,
            chatRequest = chatRequest,
            messageRef = ref
        )

        router.open(
            params = params
        )
    }
}
