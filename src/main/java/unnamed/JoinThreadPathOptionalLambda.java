/*
 * Builds the chat-open action for a fragment that tryHandleJoinThreadByFragment matched. The body
 * is the same as JoinThreadPathLambda, so both thread link forms yield equal actions for equal
 * groups. Group 1 and the parsed group 2 form a ThreadId, and group 3 becomes a message reference
 * only when it is non-empty. The static INSTANCE is the shared, stateless object passed to
 * matchRegex.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

import com.yandex.messaging.action.MessagingAction;
import com.yandex.messaging.internal.ServerMessageRef;

public final class JoinThreadPathOptionalLambda
    extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
    public static final JoinThreadPathOptionalLambda INSTANCE;

    static {
        JoinThreadPathOptionalLambda actionLambda;
        actionLambda = new JoinThreadPathOptionalLambda();
        INSTANCE = actionLambda;
    }

    public JoinThreadPathOptionalLambda() {
        super(1);
    }

    @Override
    public final MessagingAction invoke(MatchResult args) {
        ServerMessageRef serverMessageRef;
        Intrinsics.checkNotNullParameter(args, "args");
        MatchResult.Destructured destructured = args.getDestructured();
        String chatId = destructured.getMatch().getGroupValues().get(1);
        String threadId = destructured.getMatch().getGroupValues().get(2);
        String messageId = destructured.getMatch().getGroupValues().get(3);

        ThreadId threadChatId = new ThreadId(chatId, java.lang.Long.parseLong(threadId));
        // An empty third group, as in the fragment "/join/abc/5/", leaves the message reference
        // null.
        if (messageId.length() > 0) {
            serverMessageRef = new ServerMessageRef(java.lang.Long.parseLong(messageId));
        } else {
            serverMessageRef = null;
        }
        return new MessagingAction.OpenChat(threadChatId, null, null, serverMessageRef, null, false, false, null, false, null, false, null, false, 8182, null);
    }
}
