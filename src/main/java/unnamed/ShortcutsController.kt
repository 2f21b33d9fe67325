package unnamed

import android.content.Context
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat

/** Publishes the chats' conversation shortcuts that their notifications point at. */
class ShortcutsController(private val context: Context) {
    fun publish(shortcut: ShortcutInfoCompat) {
        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
    }

    companion object {
        private const val CONVERSATION_CATEGORY = "android.shortcut.conversation"

        /** A chat's shortcut is a conversation. */
        fun defaultCategories(): Set<String> = setOf(CONVERSATION_CATEGORY)

        val conversationCategories: Set<String> get() = defaultCategories()
    }
}
