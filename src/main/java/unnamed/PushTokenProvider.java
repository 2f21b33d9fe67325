/*
 * Source of a push token, read with getToken, which may fail with IOException. The defaults report
 * the application's package name from the given context and FCM as the transport; implementations
 * may override either.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public interface PushTokenProvider {
    String getToken() throws IOException;

    default String getAppPackageName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String packageName = context.getApplicationInfo().packageName;
        Intrinsics.checkNotNullExpressionValue(packageName, "context.applicationInfo.packageName");
        return packageName;
    }

    default PushProvider getTransportType() {
        return PushProvider.Fcm;
    }
}
