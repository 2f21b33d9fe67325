/*
 * Parcelable contract for a screen pairing a view contract with its presenter: it supplies a
 * layout, inflates the view, activates with a camera host, and reports title, fragment class,
 * permissions and name.
 */
package unnamed

import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal interface PresentableView<VIEW : ViewContract<PRESENTER>, PRESENTER : CameraController2<VIEW>> :
    Parcelable {
    val layoutId: Int
    fun isActive(): Boolean
    fun inflateView(inflatedView: View): VIEW
    fun deactivate()
    /**
     * The default does nothing.
     */
    fun attachActivity(activity: FragmentActivity) {}
    fun getTitle(context: Context): String
    val presenter: PRESENTER
    fun setProgressVisible(visible: Boolean)
    val fragmentClass: Class<out Fragment>?
    fun onBackPressed(): Boolean {
        return false
    }
    fun activate(cameraHost: CameraHost)
    val requiredPermissions: List<PermissionRequest2>

    val name: String
}
