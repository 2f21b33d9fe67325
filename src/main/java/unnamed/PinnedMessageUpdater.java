package unnamed;

import com.yandex.messaging.internal.entities.transport.PinnedMessageInfo;

/** The pinned message of one chat, as its latest history told it. */
public final class PinnedMessageUpdater {
    private PinnedMessageInfo pinnedMessage;

    public void update(PinnedMessageInfo info) {
        pinnedMessage = info;
    }
}
