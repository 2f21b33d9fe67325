/*
 * Forwards a URI to MessagingLinkParser.tryHandleCall, which looks the URI up among pending calls
 * instead of matching a pattern. It is the final entry of the messenger handler list.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

public final class CallHandler implements Function1<Uri, MessagingAction> {
    public final Object receiver;

    public CallHandler(Object parser) {
        this.receiver = parser;
    }

    @Override
    public final MessagingAction invoke(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return ((MessagingLinkParser) this.receiver).tryHandleCall(uri);
    }
}
