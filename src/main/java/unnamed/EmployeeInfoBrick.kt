package unnamed

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

/** The user's place in the organisation, under the profile: no employee data reaches this build, so it shows nothing. */
class EmployeeInfoBrick(activity: Activity) : BaseBrick() {
    private val view = FrameLayout(activity).apply { visibility = View.GONE }

    override fun getView(): View = view
}
