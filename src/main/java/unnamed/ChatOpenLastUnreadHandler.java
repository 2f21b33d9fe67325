/*
 * Forwards a URI to MessagingLinkParser.tryHandleChatOpenLastUnread. In the messenger list it
 * precedes ChatOpenByParamsHandler, so open/last_unread links reach it before the broader open
 * pattern.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

public final class ChatOpenLastUnreadHandler implements Function1<Uri, MessagingAction> {
    public final Object receiver;

    public ChatOpenLastUnreadHandler(Object parser) {
        this.receiver = parser;
    }

    @Override
    public final MessagingAction invoke(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return ((MessagingLinkParser) this.receiver).tryHandleChatOpenLastUnread(uri);
    }
}
