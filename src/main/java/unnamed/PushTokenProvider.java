package unnamed;

import android.content.Context;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public interface PushTokenProvider {
    String getToken() throws IOException;

    default String getAppPackageName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String str = context.getApplicationInfo().packageName;
        Intrinsics.checkNotNullExpressionValue(str, "context.applicationInfo.packageName");
        return str;
    }

    /**
     * The default transport is Fcm. Implementations that use another push transport must override
     * this.
     */
    default PushProvider getTransportType() {
        return PushProvider.Fcm;
    }
}
