package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

/**
 * Bound reference to tryHandleEmptyMessengerPath; it is registered in httpHandlers. The receiver
 * must be a MessagingLinkParser.
 */
public final class EmptyMessengerPathHandler
    extends FunctionReferenceImpl implements Function1<Uri, MessagingAction> {
    public EmptyMessengerPathHandler(Object parser) {
        super(1, parser, MessagingLinkParser.class, "tryHandleEmptyMessengerPath", "tryHandleEmptyMessengerPath(Landroid/net/Uri;)Lcom/yandex/messaging/action/MessagingAction;", 0);
    }

    @Override
    public final MessagingAction invoke(Uri p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((MessagingLinkParser) this.receiver).tryHandleEmptyMessengerPath(p0);
    }
}
