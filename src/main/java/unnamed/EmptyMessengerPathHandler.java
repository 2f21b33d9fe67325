/*
 * Forwards a URI to MessagingLinkParser.tryHandleEmptyMessengerPath, third in the http handler
 * list. It yields the chat-list action only when the URI ends at a bare messenger path segment.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

public final class EmptyMessengerPathHandler implements Function1<Uri, MessagingAction> {
    public final Object receiver;

    public EmptyMessengerPathHandler(Object parser) {
        this.receiver = parser;
    }

    @Override
    public final MessagingAction invoke(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return ((MessagingLinkParser) this.receiver).tryHandleEmptyMessengerPath(uri);
    }
}
