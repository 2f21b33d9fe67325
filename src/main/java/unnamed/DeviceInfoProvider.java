package unnamed;

import android.os.Build;

import okhttp3.Request;

/**
 * Adds the device's description (maker and model, Android version) to a request as headers.
 */
public final class DeviceInfoProvider {
    public Request.Builder apply(Request.Builder builder) {
        return builder
                .header("X-Device-Model", Build.MANUFACTURER + " " + Build.MODEL)
                .header("X-OS-Version", "Android " + Build.VERSION.RELEASE);
    }
}
