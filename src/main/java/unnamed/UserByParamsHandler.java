package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

/**
 * Bound reference to tryHandleUserByParams for messengerHandlers. Its NoAction result still stops
 * the search.
 */
public final class UserByParamsHandler
    extends FunctionReferenceImpl implements Function1<Uri, MessagingAction> {
    public UserByParamsHandler(Object parser) {
        super(1, parser, MessagingLinkParser.class, "tryHandleUserByParams", "tryHandleUserByParams(Landroid/net/Uri;)Lcom/yandex/messaging/action/MessagingAction;", 0);
    }

    @Override
    public final MessagingAction invoke(Uri p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((MessagingLinkParser) this.receiver).tryHandleUserByParams(p0);
    }
}
