package unnamed

import android.text.Editable
import androidx.emoji2.text.EmojiCompat

/**
 * Puts the emoji of a text in the messenger's font (EmojiCompat's spans) once it can, when its
 * font is loaded; closing the subscription stops waiting for it.
 */
class EmojiProcessor {
    class Options(val replaceAll: Boolean)

    fun process(text: Editable, options: Options): Subscription {
        if (!EmojiCompat.isConfigured()) {
            return Subscription.EMPTY
        }
        val compat = EmojiCompat.get()
        if (compat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            compat.process(text, 0, text.length, Int.MAX_VALUE, if (options.replaceAll) EmojiCompat.REPLACE_STRATEGY_ALL else EmojiCompat.REPLACE_STRATEGY_DEFAULT)
            return Subscription.EMPTY
        }
        var open = true
        compat.registerInitCallback(object : EmojiCompat.InitCallback() {
            override fun onInitialized() {
                if (open) compat.process(text, 0, text.length, Int.MAX_VALUE, if (options.replaceAll) EmojiCompat.REPLACE_STRATEGY_ALL else EmojiCompat.REPLACE_STRATEGY_DEFAULT)
            }
        })
        return Subscription { open = false }
    }

    companion object {
        @JvmStatic
        fun defaultOptions(): Options = Options(false)
    }
}
