/*
 * Forwards a URI to MessagingLinkParser.tryHandleSettingsByFragment, second in the http list, so a
 * settings fragment is recognized before any chat, join, user or alias pattern is tried.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.yandex.messaging.action.MessagingAction;

public final class SettingsByFragmentHandler implements Function1<Uri, MessagingAction> {
    public final Object receiver;

    public SettingsByFragmentHandler(Object parser) {
        this.receiver = parser;
    }

    @Override
    public final MessagingAction invoke(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return ((MessagingLinkParser) this.receiver).tryHandleSettingsByFragment(uri);
    }
}
