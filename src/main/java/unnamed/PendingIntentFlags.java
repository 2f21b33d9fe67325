/*
 * Computes a mutability flag once, when the class loads, and gives a thin wrapper over
 * PendingIntent.getActivity.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class PendingIntentFlags {
    // PendingIntent.FLAG_MUTABLE on Android 12 and its preview builds, otherwise 0
    public static final int PENDING_INTENT_MUTABLE_FLAG = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.CODENAME.length() == 1 && Build.VERSION.CODENAME.charAt(0) >= 'S' && Build.VERSION.CODENAME.charAt(0) <= 'Z')) ? PendingIntent.FLAG_MUTABLE : 0;

    /**
     * Flags pass through unchanged, so a caller that needs mutability must OR in
     * PENDING_INTENT_MUTABLE_FLAG itself.
     */
    public static PendingIntent getActivity(Context context, int request, Intent intent, int flags) {
        return PendingIntent.getActivity(context, request, intent, flags);
    }
}
