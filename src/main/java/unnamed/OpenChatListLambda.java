/*
 * Match callback for tryHandleChatList. Whatever the regex captured, it returns the shared
 * OpenChatList action, the same result OpenChatListDefaultLambda gives for the bare messenger
 * path. INSTANCE is the one reused object.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

import com.yandex.messaging.action.MessagingAction;

public final class OpenChatListLambda
    extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
    public static final OpenChatListLambda INSTANCE;

    static {
        OpenChatListLambda actionLambda;
        actionLambda = new OpenChatListLambda();
        INSTANCE = actionLambda;
    }

    public OpenChatListLambda() {
        super(1);
    }

    @Override
    public final MessagingAction invoke(MatchResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return MessagingAction.OpenChatList.instance;
    }
}
