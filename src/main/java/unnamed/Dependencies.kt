package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * The messenger's permission manager for one activity: asks for a PermissionRequest's missing
 * permissions and hands the answer to the listener registered for its request code. The activity
 * passes its onRequestPermissionsResult on to [onRequestPermissionsResult].
 */
abstract class Dependencies(private val activity: Activity) {
    private val resultListeners = HashMap<Int, (PermissionRequestResult) -> Unit>()

    /** Shows the system's permission dialog. */
    abstract fun requestPermissions(requestCode: Int, permissionsToRequest: Array<String>)

    fun isGranted(permission: Permission): Boolean =
        ContextCompat.checkSelfPermission(activity, permission.permissionString) == PackageManager.PERMISSION_GRANTED

    fun arePermissionsGranted(request: PermissionRequest): Boolean = request.requiredPermissions.all { isGranted(it) }

    /** Asks for what is missing; with nothing missing, the listener hears at once that all is granted. */
    fun requestPermissions(request: PermissionRequest) {
        val all = request.requiredPermissions + request.optionalPermissions
        val missing = all.filterNot { isGranted(it) }
        if (missing.isEmpty()) {
            resultListeners[request.requestCode]?.invoke(PermissionRequestResult(request.requestCode, all, emptyList(), emptyList()))
            return
        }
        requestPermissions(request.requestCode, missing.map { it.permissionString }.toTypedArray())
    }

    fun registerResultListener(requestCode: Int, listener: (PermissionRequestResult) -> Unit) {
        resultListeners[requestCode] = listener
    }

    fun unregisterResultListener(requestCode: Int) {
        resultListeners.remove(requestCode)
    }

    /** The listener's form of [registerResultListener]. */
    fun addListener(requestCode: Int, listener: PermissionListener) {
        registerResultListener(requestCode) { listener.onPermissionResult(it) }
    }

    fun removeListener(requestCode: Int) {
        unregisterResultListener(requestCode)
    }

    /** After a refusal for good: a dialog whose button opens the app's page of the system settings. */
    fun showSettingsDialog(title: Int, message: Int, button: Int) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(button) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .show()
    }

    /**
     * After [result]: a [permission] the user blocked can only be given in the app's settings, so
     * the dialog that opens them says why ([storageKey], a string resource).
     */
    fun request(result: PermissionRequestResult, permission: Permission, storageKey: Int) {
        if (result.isPermanentlyDenied(permission)) {
            showSettingsDialog(StringIds.permissionRequiredTitle, storageKey, StringIds.openSettings)
        }
    }

    /** The activity is going away: no listener hears of results any more. */
    fun release() {
        resultListeners.clear()
    }

    /** The system's answer: a refusal without a rationale to show is one the user blocked. */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val listener = resultListeners[requestCode] ?: return
        val granted = ArrayList<Permission>()
        val denied = ArrayList<Permission>()
        val blocked = ArrayList<Permission>()
        permissions.forEachIndexed { index, name ->
            val permission = Permission.fromString(name) ?: return@forEachIndexed
            if (grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission)
            } else {
                denied.add(permission)
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, name)) {
                    blocked.add(permission)
                }
            }
        }
        listener(PermissionRequestResult(requestCode, granted, denied, blocked))
    }
}
