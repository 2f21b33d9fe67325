package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

/**
 * Bound reference to tryHandleAliasFragment; it is the last entry in httpHandlers, so it is tried
 * last.
 */
public final class AliasFragmentHandler extends FunctionReferenceImpl implements Function1<Uri, MessagingAction> {
    public AliasFragmentHandler(Object parser) {
        super(1, parser, MessagingLinkParser.class, "tryHandleAliasFragment", "tryHandleAliasFragment(Landroid/net/Uri;)Lcom/yandex/messaging/action/MessagingAction;", 0);
    }

    @Override
    public final MessagingAction invoke(Uri p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((MessagingLinkParser) this.receiver).tryHandleAliasFragment(p0);
    }
}
