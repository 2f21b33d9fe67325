/*
 * Forwards a URI to MessagingLinkParser.tryHandleSettings as the first messenger handler;
 * SettingsRouteHandler makes the same call as the first http handler.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

public final class SettingsHandler implements Function1<Uri, MessagingAction> {
    public final Object receiver;

    public SettingsHandler(Object parser) {
        this.receiver = parser;
    }

    @Override
    public final MessagingAction invoke(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return ((MessagingLinkParser) this.receiver).tryHandleSettings(uri);
    }
}
