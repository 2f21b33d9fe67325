/*
 * Forwards a URI to MessagingLinkParser.tryHandleChatOpenByPathSlashes in the http handler list.
 * It runs right after the fragment variant, so a chat id in the fragment is tried before one in
 * the path.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

public final class ChatOpenByPathSlashesHandler implements Function1<Uri, MessagingAction> {
    public final Object receiver;

    public ChatOpenByPathSlashesHandler(Object parser) {
        this.receiver = parser;
    }

    @Override
    public final MessagingAction invoke(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return ((MessagingLinkParser) this.receiver).tryHandleChatOpenByPathSlashes(uri);
    }
}
