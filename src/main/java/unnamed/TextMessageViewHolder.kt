package unnamed

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

/**
 * A text message in a chat's timeline (the user's own or another member's, as its layout places it): its text
 * (with the chat's markdown and emoji) in a bubble, under the message it replies to or the author it was forwarded from.
 */
open class TextMessageViewHolder(layoutId: Int, dependencies: ChatDependencies) : ReplyMessageViewHolder(
    ViewInflater.inflate(dependencies.container, layoutId), dependencies
) {
    private val textView: TextView = itemView.findViewById<TextView>(R.id.chat_message_text)!!
    private var textSubscription: Subscription? = null

    override val replyContainer: View get() = messageContainer

    override val replyTopMargin: Int get() = 0

    override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
        super.bind(cursor, state)
        val text = cursor.messageData.text.orEmpty()
        textView.setText(markdownFormatter.format(SpannableStringBuilder(text)), TextView.BufferType.EDITABLE)
        textSubscription?.close()
        textSubscription = emojiProcessor.process(textView.editableText, EmojiProcessor.defaultOptions())
        setGrouping(Operand.ofLabeled(cursor.messageTime, cursor.author))
        // A recycled holder must not keep the listener of its previous message.
        if (interactionConfig().isEnabled) {
            itemView.setOnClickListener { viewActions().onMessageClick(boundItem().key) }
        } else {
            itemView.setOnClickListener(null)
        }
    }

    override fun onRecycle() {
        super.onRecycle()
        textSubscription?.close()
        textSubscription = null
    }

    override fun createBubbleDrawable(bubbles: BubbleStyles, isSelfAuthored: Boolean, isSecret: Boolean): Drawable? =
        bubbles.getDrawable(isSelfAuthored, isSecret, false, false)
}
