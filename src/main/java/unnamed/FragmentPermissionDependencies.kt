/*
 * Binds dependencies to an attached fragment (requireActivity throws otherwise); permission
 * requests go through the fragment, not its activity.
 */
package unnamed

import androidx.fragment.app.Fragment

internal open class FragmentPermissionDependencies(
    private val fragment: Fragment
): Dependencies(fragment.requireActivity()) {

    override fun requestPermissions(
        requestCode: Int,
        permissionsToRequest: Array<out String>
    ) {
        PermissionUtils.requestPermissions(fragment, requestCode, permissionsToRequest)
    }

}
