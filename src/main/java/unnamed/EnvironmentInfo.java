package unnamed;

import android.os.Build;

/** The device a rating comes from, as the feedback's environment describes it. */
public final class EnvironmentInfo {
    public final String os = "Android " + Build.VERSION.RELEASE;
    public final String device = Build.MANUFACTURER + " " + Build.MODEL;
}
