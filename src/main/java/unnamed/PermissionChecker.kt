/*
 * Sorts a runtime permission into NEVER_ASK, GRANTED or DENIED. The rationale check reaches
 * PackageManager's shouldShowRequestPermissionRationale through reflection, and the lookup is
 * resolved once when the checker is built. Failures in that lookup or in its calls are reported to
 * analytics and read as false.
 */
package unnamed

import android.content.Context
import android.os.Build

class PermissionChecker(private val context: Context, private val analytics: Analytics2) {
    /**
     * Built once at construction, so the reflective lookup is not repeated for each check.
     */
    private val rationaleFunction: (String) -> Boolean = createRationaleFunction()

    fun checkPermissionState(permission: PermissionRequest): PermissionState {
        // NEVER_ASK is tested first. It returns a result only for permissions that are not held,
        // so GRANTED is still reached for held ones.
        return if (isNeverAskAgain(permission.permission)) {
            PermissionState.NEVER_ASK
        } else if (hasPermission(context, permission.permission)) {
            PermissionState.GRANTED
        } else {
            PermissionState.DENIED
        }
    }

    private fun createRationaleFunction(): (String) -> Boolean {
        return try {
            // The lookup uses the runtime class of the PackageManager instance. If the method is
            // missing, the outer catch returns a function that always answers false.
            val method = context.packageManager::class.java
                .getMethod(
                    "shouldShowRequestPermissionRationale",
                    String::class.java
                )
            val res: (String) -> Boolean = { permission ->
                try {
                    // An exception here, including a failed cast to Boolean, is reported and
                    // treated as false.
                    method(context.packageManager, permission) as Boolean
                } catch (e: Exception) {
                    analytics.reportError("cannot_get_permission_from_context", e)
                    false
                }
            }
            res
        } catch (e: Exception) {
            analytics.reportError("cannot_get_rationale_function_from_context", e);
            { false }
        }
    }

    private fun isNeverAskAgain(permission: String): Boolean {
        // For example, a permission that is not held, with no rationale shown and
        // isPermanentlyDenied true, is NEVER_ASK.
        return !hasPermission(context, permission) && !shouldShowRationale(permission) &&
                isPermanentlyDenied(context, permission)
    }

    private fun shouldShowRationale(permission: String): Boolean {
        // Below API 23 (M) the rationale is always false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rationaleFunction.invoke(permission)
        } else {
            false
        }
    }

    companion object
}
