/*
 * Forwards a URI to MessagingLinkParser.tryHandleChatInvite in the messenger handler list. When
 * the link carries a chat_id parameter, the result is a chat-open action flagged as an invite.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

public final class ChatInviteHandler implements Function1<Uri, MessagingAction> {
    public final Object receiver;

    public ChatInviteHandler(Object parser) {
        this.receiver = parser;
    }

    @Override
    public final MessagingAction invoke(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return ((MessagingLinkParser) this.receiver).tryHandleChatInvite(uri);
    }
}
