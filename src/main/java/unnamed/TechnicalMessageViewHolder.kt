package unnamed

import android.widget.TextView
import com.yandex.messaging.internal.entities.TechBaseMessage

/**
 * A service message of a chat in its timeline (someone joined, the chat was renamed, ...): its text
 * after the shown name of the one who did it.
 */
class TechnicalMessageViewHolder(dependencies: ChatDependencies) : ItemBinding(
    ViewInflater.inflate(dependencies.container, LAYOUT_ID), dependencies
) {
    private val textView: TextView = itemView.findViewById<TextView>(R.id.chat_service_text)!!
    private var initiatorSubscription: Subscription? = null

    override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
        super.bind(cursor, state)
        val data = cursor.messageData as TechBaseMessage
        initiatorSubscription?.close()
        initiatorSubscription = null
        textView.text = data.text.orEmpty()
        val initiator = data.initiator
        if (initiator != null) {
            initiatorSubscription = chatDependencies().profileRepository().subscribe(ChatRequests.forUser(initiator), R.dimen.reply_author_avatar_size) { name, _ ->
                textView.text = TechTextFormatter(itemView.context, chatDependencies().experiments(), name).format(data).orEmpty()
            }
        }
        setGrouping(Operand.ofLabeled(cursor.messageTime, cursor.author))
    }

    override fun onRecycle() {
        super.onRecycle()
        initiatorSubscription?.close()
        initiatorSubscription = null
    }

    companion object {
        @androidx.annotation.LayoutRes
        val LAYOUT_ID: Int = R.layout.msg_vh_chat_technical

        /** Rows of this holder are of the type of its layout. */
        val viewType: Int get() = LAYOUT_ID
    }
}
