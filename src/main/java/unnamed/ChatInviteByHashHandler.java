package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

/**
 * Bound reference to tryHandleChatInviteByHash; it is registered in messengerHandlers. A missing
 * invite_hash gives NoAction.
 */
public final class ChatInviteByHashHandler
    extends FunctionReferenceImpl implements Function1<Uri, MessagingAction> {
    public ChatInviteByHashHandler(Object parser) {
        super(1, parser, MessagingLinkParser.class, "tryHandleChatInviteByHash", "tryHandleChatInviteByHash(Landroid/net/Uri;)Lcom/yandex/messaging/action/MessagingAction;", 0);
    }

    @Override
    public final MessagingAction invoke(Uri p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((MessagingLinkParser) this.receiver).tryHandleChatInviteByHash(p0);
    }
}
