/*
 * Forwards a URI to MessagingLinkParser.tryHandleChatOpenByFragmentSlashes in the http list. The
 * fragment is read only when normalizeUri accepts the URI, and this handler runs before the
 * path-based chat-open handler.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

public final class ChatOpenFragmentSlashesHandler implements Function1<Uri, MessagingAction> {
    public final Object receiver;

    public ChatOpenFragmentSlashesHandler(Object parser) {
        this.receiver = parser;
    }

    @Override
    public final MessagingAction invoke(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return ((MessagingLinkParser) this.receiver).tryHandleChatOpenByFragmentSlashes(uri);
    }
}
