/*
 * Match callback for tryHandleChatOpenLastUnread. It discards the match and returns the shared
 * OpenLastUnread action; because that action carries no chat, query parameters on the link have no
 * effect on it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

import com.yandex.messaging.action.MessagingAction;

public final class OpenLastUnreadLambda
    extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
    public static final OpenLastUnreadLambda INSTANCE;

    static {
        OpenLastUnreadLambda actionLambda;
        actionLambda = new OpenLastUnreadLambda();
        INSTANCE = actionLambda;
    }

    public OpenLastUnreadLambda() {
        super(1);
    }

    @Override
    public final MessagingAction invoke(MatchResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return MessagingAction.OpenLastUnread.instance;
    }
}
