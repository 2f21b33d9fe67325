/*
 * Forwards a URI to MessagingLinkParser.tryHandleUserByParams, second in the messenger list. A
 * matching link without user_id or userId yields NoAction, which still ends the list search.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

public final class UserByParamsHandler implements Function1<Uri, MessagingAction> {
    public final Object receiver;

    public UserByParamsHandler(Object parser) {
        this.receiver = parser;
    }

    @Override
    public final MessagingAction invoke(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return ((MessagingLinkParser) this.receiver).tryHandleUserByParams(uri);
    }
}
