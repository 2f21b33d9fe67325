package unnamed;

import com.yandex.messaging.internal.MessageRef;
import com.yandex.messaging.internal.entities.message.SeenMarker;

/**
 * The action of ChatActionDispatcher.markMessageSeen: the user has seen the chat up to the message.
 * The chat's timeline takes it as the user's own seen marker (ChatTimelineController.onSeenMarkerChanged):
 * the chat's counters move to it, and with them the chat list's unread count. A message not on the
 * server yet, or not stored (its sequence number unknown), marks nothing.
 */
public final class MarkMessageSeenAction extends ActionsHolder.ChatAction {
    public final MessageRef seenMarker;

    public MarkMessageSeenAction(ChatRequest chatRequest, MessageRef seenMarker) {
        super(chatRequest);
        this.seenMarker = seenMarker;
    }

    @Override
    protected void run(UserComponent userComponent, ChatComponent chatComponent) {
        ChatTimelineController timeline = chatComponent.timelineController();
        if (timeline == null || seenMarker.isLocal()) {
            return;
        }
        PersistentChat chat = chatComponent.chat();
        Long seqNo = userComponent.getCacheStorage().findSequenceNumber(chat.chatInternalId, seenMarker.getTimestamp());
        if (seqNo == null) {
            return;
        }
        SeenMarker marker = new SeenMarker();
        marker.chatId = chat.chatId;
        marker.timestamp = seenMarker.getTimestamp();
        marker.seqNo = seqNo;
        timeline.onSeenMarkerChanged(timeline.credentials.getUserGuid(), marker);
    }
}
