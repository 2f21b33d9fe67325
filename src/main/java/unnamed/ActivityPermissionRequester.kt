/*
 * Forwards permission requests to PermissionUtils, always acting on the activity given at
 * construction.
 */
package unnamed

import android.app.Activity

open class ActivityPermissionRequester(
    private val activity: Activity
) : Dependencies(activity) {
    
    override fun requestPermissions(requestCode: Int, permissionsToRequest: Array<String>) {
        PermissionUtils.requestPermissions(activity, requestCode, permissionsToRequest)
    }
}
