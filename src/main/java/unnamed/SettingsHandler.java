package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

/**
 * Bound reference to tryHandleSettings; it is the first entry in messengerHandlers, so it is tried
 * first.
 */
public final class SettingsHandler
    extends FunctionReferenceImpl implements Function1<Uri, MessagingAction> {
    public SettingsHandler(Object parser) {
        super(1, parser, MessagingLinkParser.class, "tryHandleSettings", "tryHandleSettings(Landroid/net/Uri;)Lcom/yandex/messaging/action/MessagingAction;", 0);
    }

    @Override
    public final MessagingAction invoke(Uri p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((MessagingLinkParser) this.receiver).tryHandleSettings(p0);
    }
}
