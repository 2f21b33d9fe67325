package unnamed

import androidx.fragment.app.Fragment

/** Asks for runtime permissions on behalf of the chat screen's fragment. */
class PermissionRequester(private val fragment: Fragment) {
    @Suppress("DEPRECATION")
    fun requestPermissions(requestCode: Int, permissions: Array<String>) {
        fragment.requestPermissions(permissions, requestCode)
    }
}
