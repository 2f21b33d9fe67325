/*
 * Match callback for tryHandleEmptyMessengerPath. It ignores the match contents and always returns
 * the shared OpenChatList action. The single stateless instance is created in the static
 * initializer and passed by reference.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

import com.yandex.messaging.action.MessagingAction;

public final class OpenChatListDefaultLambda
    extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
    public static final OpenChatListDefaultLambda INSTANCE;

    static {
        OpenChatListDefaultLambda actionLambda;
        actionLambda = new OpenChatListDefaultLambda();
        INSTANCE = actionLambda;
    }

    public OpenChatListDefaultLambda() {
        super(1);
    }

    @Override
    public final MessagingAction invoke(MatchResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return MessagingAction.OpenChatList.instance;
    }
}
