package unnamed

import android.view.KeyEvent
import com.yandex.messaging.views.KeyboardAwareEmojiEditText

/** Types what the emoji panel gives into [input]: a picked emoji over the selection; the panel's action button deletes back. */
class EmojiInputListener(private val input: KeyboardAwareEmojiEditText) : EmojiListener {
    override fun onEmojiSelected(emoji: String) {
        val text = input.text
        val start = minOf(input.selectionStart, input.selectionEnd).coerceAtLeast(0)
        val end = maxOf(input.selectionStart, input.selectionEnd).coerceAtLeast(0)
        text.replace(start, end, emoji)
    }

    override fun onActionButtonClicked() {
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
    }
}
