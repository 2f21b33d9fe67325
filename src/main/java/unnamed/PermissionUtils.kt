package unnamed

import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * Runtime permission helpers.
 */
object PermissionUtils {
    /** True when the user refused the permission before and its rationale should be shown. */
    @JvmStatic
    fun shouldShowRequestPermissionRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    /** Shows the system's dialog for the permissions. */
    @JvmStatic
    fun requestPermissions(activity: Activity, requestCode: Int, permissions: Array<String>) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
}
