package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

/**
 * Bound reference to tryHandleChatOpenByParams; it is registered in messengerHandlers, after the
 * last_unread handler.
 */
public final class ChatOpenByParamsHandler
    extends FunctionReferenceImpl implements Function1<Uri, MessagingAction> {
    public ChatOpenByParamsHandler(Object parser) {
        super(1, parser, MessagingLinkParser.class, "tryHandleChatOpenByParams", "tryHandleChatOpenByParams(Landroid/net/Uri;)Lcom/yandex/messaging/action/MessagingAction;", 0);
    }

    @Override
    public final MessagingAction invoke(Uri p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((MessagingLinkParser) this.receiver).tryHandleChatOpenByParams(p0);
    }
}
