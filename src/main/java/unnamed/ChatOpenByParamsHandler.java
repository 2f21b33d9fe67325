/*
 * Forwards a URI to MessagingLinkParser.tryHandleChatOpenByParams in the messenger list. It runs
 * after ChatOpenLastUnreadHandler, whose more specific open/last_unread links this pattern would
 * also match.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

public final class ChatOpenByParamsHandler implements Function1<Uri, MessagingAction> {
    public final Object receiver;

    public ChatOpenByParamsHandler(Object parser) {
        this.receiver = parser;
    }

    @Override
    public final MessagingAction invoke(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return ((MessagingLinkParser) this.receiver).tryHandleChatOpenByParams(uri);
    }
}
