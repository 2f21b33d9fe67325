package unnamed;

import android.os.Build;

/**
 * Whether chats' notifications are shown as conversations (with a long-lived shortcut of the chat):
 * the system has conversations from Android 11 (API 30) on.
 */
public final class ConversationsFeatureAvailability {
    public boolean isAvailable() {
        return Build.VERSION.SDK_INT >= 30;
    }
}
