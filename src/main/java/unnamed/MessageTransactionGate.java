/*
 * Switchable hook on message writes that starts disabled. While it is enabled, writeMessage parses
 * the message's chat id and calls deleteChatSettings for a thread id or clearChatFlags for any
 * other id, passing the message timestamp either way. enable and disable only flip the flag.
 */
package unnamed;

import com.yandex.messaging.internal.entities.ChatId;
import com.yandex.messaging.internal.entities.Message;

import kotlin.jvm.internal.Intrinsics;

public final class MessageTransactionGate {
    public boolean enabled;

    public final void enable() {
        this.enabled = true;
    }

    public final void disable() {
        this.enabled = false;
    }

    public final void writeMessage(ChatStorageFacade transaction, Message message) {
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        Intrinsics.checkNotNullParameter(message, "message");
        // While disabled, the call does nothing beyond its null checks.
        if (this.enabled) {
            ChatId.Companion companion = ChatId.Companion;
            String chatId = message.chatId;
            Intrinsics.checkNotNullExpressionValue(chatId, "message.chatId");
            if (companion.parse(chatId) instanceof ChatId.ThreadId) {
                transaction.deleteChatSettings(message.timestamp);
            } else {
                transaction.clearChatFlags(message.timestamp);
            }
        }
    }
}
