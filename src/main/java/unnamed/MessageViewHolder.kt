/*
 * Binds one message from search results to a row view. onBrickAttach resets the row, fills in the
 * date and works out the sender prefix. For own messages that prefix is a fixed string; for others
 * it comes from a user-info flow. It also subscribes to the message's chat, or to the parent chat
 * for a thread, passing this holder as the ProfileBindable target. updateMessageText rebuilds the
 * text whenever the sender name changes, then attaches messageObservable to the new editable text.
 * onBrickDetach closes both subscriptions.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.yandex.messaging.internal.avatar.AvatarImageView
import com.yandex.messaging.internal.entities.ChatId
import com.yandex.messaging.internal.entities.ChatNamespaces
import com.yandex.messaging.internal.entities.UserInfo
import com.yandex.messaging.internal.search.SearchItem
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class MessageViewHolder(itemView: View,
    private val chatObservable: DisplayChatObservable,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val messageObservable: SpannableMessageObservable,
    clickListener: SearchItemClickListener
) : BaseViewHolder<SearchItem.MessageItem?, Void?>(itemView), ProfileBindable {

    private val context: Context = itemView.context
    private val resources: Resources = context.resources
    private val avatarView: AvatarImageView =
        ViewUtils.findViewAndCast(itemView, ViewIds.global_search_message_avatar)
    private val titleView: TextView =
        ViewUtils.findViewAndCast(itemView, ViewIds.global_search_message_title)
    private val textView: TextView =
        ViewUtils.findViewAndCast(itemView, ViewIds.global_search_message_text)
    private val dateView: TextView =
        ViewUtils.findViewAndCast(itemView, ViewIds.global_search_message_date)
    private val prefixColor = ColorResolver.resolveAttrColor(context, ColorIds.messagePrefixColor)
    private val ownMessagePrefix = resources.getString(StringIds.messenger_own_message_prefix)
    private val dateFormatter = DateFormatter(itemView.context)
    /**
     * Stays null until the user-info flow emits, unless the message is the holder's own.
     */
    private var senderName: String? = null
    private var chatSubscription: Subscription? = null
    private var messageSubscription: Subscription? = null

    init {
        // key() is read at click time, so the click reports whichever item is bound at that
        // moment.
        itemView.setOnClickListener { clickListener.onItemClick(key()) }
    }

    override fun setNameAndAvatar(name: String, avatar: Drawable) {
        avatarView.setImageDrawable(avatar)
        titleView.text = name
    }

    override fun onBrickAttach() {
        super.onBrickAttach()
        // The holder is reused across items, so text and sender left from the previous item are
        // cleared first.
        textView.text = null
        senderName = null

        chatSubscription?.close()
        chatSubscription = null

        LogEntry.attach(logTarget, LogEntry("message", key().authorId))

        val date = DoubleComparator.convertToDateFromServerTimestamp(key().messageRef.timestamp)
        val dateText = dateFormatter.formatDateForChatList(date)
        dateView.text = dateText

        // Own messages build their text at once. For other messages the text is rebuilt on each
        // user-info emission, so it can change as the name loads.
        if (key().isOwn) {
            senderName = ownMessagePrefix
            updateMessageText()
        } else {
            getUserInfoUseCase.getUserInfoFlow(key().authorId, true)
                .onEach {
                    updateSenderName(it)
                }
                .launchIn(brickScope)
        }

        // A thread id is swapped for its parent chat id before the chat is requested.
        val parsedChatId = ChatId.fromString(key().chatId)
        // A thread is shown with the data of the chat it belongs to
        val chatId = (parsedChatId as? ChatId.ThreadId)?.parentChatId() ?: parsedChatId

        // setNameAndAvatar on this holder fills in the avatar and the title.
        val chatEntry = chatObservable.subscribe(
            ChatRequests.forChatId(chatId.asString()),
            ChatSubscriptionMode.searchResult,
            this
        )

        chatSubscription = chatEntry
    }

    override fun onBrickDetach() {
        super.onBrickDetach()

        chatSubscription?.close()
        chatSubscription = null

        messageSubscription?.close()
        messageSubscription = null
    }

    /**
     * Two items match when both the chat id and the timestamp are equal, so same-chat messages
     * with the same timestamp count as one item.
     */
    override fun areItemsTheSame(first: SearchItem.MessageItem?, second: SearchItem.MessageItem?): Boolean {
        return first?.chatId == second?.chatId && first?.messageRef?.timestamp == second?.messageRef?.timestamp
    }

    private fun updateSenderName(info: UserInfo) {
        this.senderName = info.displayName
        updateMessageText()
    }

    private fun updateMessageText() {
        // The old observation is tied to the previous Editable, so it is closed before that
        // Editable is replaced.
        messageSubscription?.close()
        messageSubscription = null

        val isGroup = ChatNamespaces.isGroupChat(key().chatId)
        val isThread = ChatId.isThread(key().chatId)
        val isServiceChat = ChatNamespaces.INSTANCE.isWellFormed(key().chatId)
        // Sender prefix shown in group chats and threads; own messages always show it.
        val showAuthor = isGroup || isThread
                || key().isOwn
        val text = SpannableStringBuilder()
        if (isServiceChat) {
            text.append("$chatEmoji ")
        }
        if (showAuthor) {
            text.append(senderName).append(": ")
        }
        // The span is set before the message body is added, and it is exclusive, so only the
        // prefix is coloured. For example, "Anna: hi" colours the six characters "Anna: ".
        text.setSpan(ForegroundColorSpan(prefixColor), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append(key().text)

        // The EDITABLE buffer makes editableText available, which messageObservable needs to
        // update spans in place.
        textView.setText(text, TextView.BufferType.EDITABLE)
        messageSubscription = messageObservable.observe(textView.editableText, SpannableMessageObservable.Scheduling.defaults())
    }

    companion object {
        private val chatEmoji = "\uD83D\uDCAC"
    }
}
