package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yandex.messaging.internal.entities.ForwardMessageRef;

/**
 * The action of ChatActionDispatcher.forwardMessage: the message (of its chat, at its server
 * timestamp) goes to the container chat as a message that forwards it, sent by that chat's outgoing
 * message sender (on the main thread, where it sends).
 */
public final class ForwardMessageAction extends ActionsHolder.ChatAction {
    public final ChatRequest containerChat;
    public final String messageChatId;
    public final long messageTimestamp;

    public ForwardMessageAction(ChatRequest containerChat, String messageChatId, long messageTimestamp) {
        super(containerChat);
        this.containerChat = containerChat;
        this.messageChatId = messageChatId;
        this.messageTimestamp = messageTimestamp;
    }

    @Override
    protected void run(UserComponent userComponent, ChatComponent chatComponent) {
        if (messageChatId == null) {
            Log.w(ActionsHolder.TAG, "forward of " + messageTimestamp + ": the chat it comes from is not known");
            return;
        }
        OutgoingMessageSender sender = chatComponent.outgoingMessageSender();
        ForwardMessageRef[] refs = {new ForwardMessageRef(messageChatId, messageTimestamp)};
        new Handler(Looper.getMainLooper()).post(() ->
                sender.sendText(null, false, null, refs, Intention.MenuForward.INSTANCE, false, null));
    }
}
