package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

/**
 * Bound reference to tryHandleJoinByPath for messengerHandlers. JoinByPathHandler binds it for
 * httpHandlers.
 */
public final class JoinPathRouteHandler
    extends FunctionReferenceImpl implements Function1<Uri, MessagingAction> {
    public JoinPathRouteHandler(Object parser) {
        super(1, parser, MessagingLinkParser.class, "tryHandleJoinByPath", "tryHandleJoinByPath(Landroid/net/Uri;)Lcom/yandex/messaging/action/MessagingAction;", 0);
    }

    @Override
    public final MessagingAction invoke(Uri p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((MessagingLinkParser) this.receiver).tryHandleJoinByPath(p0);
    }
}
