package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The share screen's route: why it opens, how it shares, the chat the shared messages come from
 * (null when not known) and the messages to forward.
 */
public final class ShareArgs {
    public final Intention intention;
    public final ShareMode mode;
    public final String fromChatId;
    public final List<ServerMessageRef> messages;

    public ShareArgs(Intention intention, ShareMode mode, String fromChatId, List<ServerMessageRef> messages) {
        this.intention = intention;
        this.mode = mode;
        this.fromChatId = fromChatId;
        this.messages = messages;
    }

    /**
     * The callers' defaults form (ChatMessageActions.sendForwardMessage): the route's nine arguments
     * and a mask whose bit n leaves argument n at its default (null). The callers give the intention,
     * the mode, the source chat (5) and the messages (6); the arguments they leave empty (2, 3, 4, 7,
     * 8) are not kept.
     */
    public ShareArgs(Intention intention, ShareMode mode, Object arg2, Object arg3, Object arg4, String fromChatId,
            List<ServerMessageRef> messages, Object arg7, Object arg8, int mask, DefaultConstructorMarker marker) {
        this(intention, mode, (mask & 0x20) != 0 ? null : fromChatId, (mask & 0x40) != 0 ? null : messages);
    }
}
