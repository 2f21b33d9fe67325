/*
 * Answers two separate questions for an activity: whether the device offers picture in picture,
 * and whether app ops let this app use it.
 */
package unnamed

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process

/** Whether the device has picture in picture, and whether the user allows it for this app. */
class PictureInPictureHelper(private val activity: Activity) {
    fun isSupported(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            activity.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

    @Suppress("DEPRECATION")
    fun isAllowed(): Boolean {
        // The picture-in-picture app op only exists from API 26, so older devices read as not
        // allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        val appOps = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Only MODE_ALLOWED counts; any other mode reads as not allowed.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), activity.packageName) ==
            AppOpsManager.MODE_ALLOWED
    }
}
