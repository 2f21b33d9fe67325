package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

/**
 * Bound reference to tryHandleChatInvite; it is registered in messengerHandlers. It passes true as
 * the invite flag.
 */
public final class ChatInviteHandler
    extends FunctionReferenceImpl implements Function1<Uri, MessagingAction> {
    public ChatInviteHandler(Object parser) {
        super(1, parser, MessagingLinkParser.class, "tryHandleChatInvite", "tryHandleChatInvite(Landroid/net/Uri;)Lcom/yandex/messaging/action/MessagingAction;", 0);
    }

    @Override
    public final MessagingAction invoke(Uri p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((MessagingLinkParser) this.receiver).tryHandleChatInvite(p0);
    }
}
