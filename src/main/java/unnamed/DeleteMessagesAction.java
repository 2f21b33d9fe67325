package unnamed;

import android.util.Log;

import com.yandex.messaging.internal.MessageRef;

import java.util.Set;

/**
 * The action of ChatActionDispatcher.deleteMessages and restoreMessages: with delete set, each
 * message goes from the chat for everyone (the chat's timeline actions send its removal). A restore
 * (delete not set) has no path in this program yet: it is logged.
 */
public final class DeleteMessagesAction extends ActionsHolder.ChatAction {
    public final boolean delete;
    public final Set<? extends MessageRef> messageRefs;

    public DeleteMessagesAction(ChatRequest chatRequest, boolean delete, Set<? extends MessageRef> messageRefs) {
        super(chatRequest);
        this.delete = delete;
        this.messageRefs = messageRefs;
    }

    @Override
    protected void run(UserComponent userComponent, ChatComponent chatComponent) {
        if (!delete) {
            Log.w(ActionsHolder.TAG, "restoring messages is not carried out: it has no path in this program yet");
            return;
        }
        for (MessageRef ref : messageRefs) {
            chatComponent.timelineActions().deleteMessage(ref);
        }
    }
}
