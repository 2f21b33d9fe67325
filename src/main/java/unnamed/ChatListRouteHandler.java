/*
 * Forwards a URI to MessagingLinkParser.tryHandleChatList from the messenger handler list, where
 * it runs third. ChatListHandler makes the same call for http and https links.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

public final class ChatListRouteHandler implements Function1<Uri, MessagingAction> {
    public final Object receiver;

    public ChatListRouteHandler(Object parser) {
        this.receiver = parser;
    }

    @Override
    public final MessagingAction invoke(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return ((MessagingLinkParser) this.receiver).tryHandleChatList(uri);
    }
}
