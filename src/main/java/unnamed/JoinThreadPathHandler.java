package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

public final class JoinThreadPathHandler
    extends FunctionReferenceImpl implements Function1<Uri, MessagingAction> {
    public JoinThreadPathHandler(Object parser) {
        super(1, parser, MessagingLinkParser.class, "tryHandleJoinThreadByPath", "tryHandleJoinThreadByPath(Landroid/net/Uri;)Lcom/yandex/messaging/action/MessagingAction;", 0);
    }

    @Override
    public final MessagingAction invoke(Uri p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((MessagingLinkParser) this.receiver).tryHandleJoinThreadByPath(p0);
    }
}
