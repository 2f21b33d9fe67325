package unnamed

import android.text.SpannableStringBuilder
import android.widget.TextView
import com.yandex.messaging.internal.entities.MessageData

/** What a view does when it is pressed: true when it took the press. */
object ClickHandler {
    fun interface Action {
        fun onAction(): Boolean
    }
}

/**
 * The caption of a gallery row: the message's text, formatted as the chat's texts are and with its
 * emoji processed, in [textView] at most as wide and high as the row allows; a long press is [longClick].
 */
class GalleryPresenter(
    private val textView: TextView,
    private val longClick: ClickHandler.Action,
    private val emojiProcessor: EmojiProcessor,
    private val formatter: TextFormatterFactory.TextFormatter,
) {
    private var text: CharSequence? = null
    private var emojiSubscription: Subscription? = null

    fun bind(messageData: MessageData, textWidth: Int) {
        text = messageData.text?.let { formatter.format(SpannableStringBuilder(it)) }
        textView.maxWidth = textWidth
    }

    fun setMaxHeight(maxHeight: Int) {
        textView.maxHeight = maxHeight
    }

    fun render() {
        release()
        textView.setText(text, TextView.BufferType.EDITABLE)
        emojiSubscription = emojiProcessor.process(textView.editableText, EmojiProcessor.defaultOptions())
        textView.setOnLongClickListener { longClick.onAction() }
    }

    fun release() {
        emojiSubscription?.close()
        emojiSubscription = null
    }
}
