/*
 * Forwards a URI to MessagingLinkParser.tryHandleChatInviteByHash in the messenger handler list. A
 * match without an invite_hash parameter yields NoAction, which still stops the list search.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

public final class ChatInviteByHashHandler implements Function1<Uri, MessagingAction> {
    public final Object receiver;

    public ChatInviteByHashHandler(Object parser) {
        this.receiver = parser;
    }

    @Override
    public final MessagingAction invoke(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return ((MessagingLinkParser) this.receiver).tryHandleChatInviteByHash(uri);
    }
}
