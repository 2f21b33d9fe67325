package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

/**
 * Bound reference to tryHandleCall; it is the last entry in messengerHandlers, so it is tried
 * last.
 */
public final class CallHandler
    extends FunctionReferenceImpl implements Function1<Uri, MessagingAction> {
    public CallHandler(Object parser) {
        super(1, parser, MessagingLinkParser.class, "tryHandleCall", "tryHandleCall(Landroid/net/Uri;)Lcom/yandex/messaging/action/MessagingAction;", 0);
    }

    @Override
    public final MessagingAction invoke(Uri p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((MessagingLinkParser) this.receiver).tryHandleCall(p0);
    }
}
