/*
 * Function wrapper that passes a URI to MessagingLinkParser.tryHandleAliasFragment. It is the last
 * entry in the parser's http handler list, and its receiver must be that parser or the cast fails.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

public final class AliasFragmentHandler implements Function1<Uri, MessagingAction> {
    public final Object receiver;

    public AliasFragmentHandler(Object parser) {
        this.receiver = parser;
    }

    @Override
    public final MessagingAction invoke(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return ((MessagingLinkParser) this.receiver).tryHandleAliasFragment(uri);
    }
}
