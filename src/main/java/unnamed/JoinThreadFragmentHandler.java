/*
 * Forwards a URI to MessagingLinkParser.tryHandleJoinThreadByFragment, sixth in the http list. It
 * precedes the plain join handlers, so hash, thread and message fragment segments open a thread.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

public final class JoinThreadFragmentHandler implements Function1<Uri, MessagingAction> {
    public final Object receiver;

    public JoinThreadFragmentHandler(Object parser) {
        this.receiver = parser;
    }

    @Override
    public final MessagingAction invoke(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return ((MessagingLinkParser) this.receiver).tryHandleJoinThreadByFragment(uri);
    }
}
