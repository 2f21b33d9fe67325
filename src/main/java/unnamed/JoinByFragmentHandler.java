/*
 * Forwards a URI to MessagingLinkParser.tryHandleJoinByFragment in the http list. It runs after
 * both thread join handlers, so a fragment with hash, thread and message segments is taken by
 * those first.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

public final class JoinByFragmentHandler implements Function1<Uri, MessagingAction> {
    public final Object receiver;

    public JoinByFragmentHandler(Object parser) {
        this.receiver = parser;
    }

    @Override
    public final MessagingAction invoke(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return ((MessagingLinkParser) this.receiver).tryHandleJoinByFragment(uri);
    }
}
