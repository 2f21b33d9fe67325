package unnamed;

import android.os.Build;

import okhttp3.Request;

/**
 * Adds the device's description (maker and model, Android version) to a request as headers.
 */
public final class DeviceInfoProvider {
    private final String appVersion;

    public DeviceInfoProvider() {
        this(null);
    }

    /** appVersion: the app's version name, null when not known. */
    public DeviceInfoProvider(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOsName() {
        return "Android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public Request.Builder apply(Request.Builder builder) {
        return builder
                .header("X-Device-Model", Build.MANUFACTURER + " " + Build.MODEL)
                .header("X-OS-Version", "Android " + Build.VERSION.RELEASE);
    }
}
