package unnamed

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

/** The toolbar of a messenger screen: a back button and the screen's title. */
class ActivityToolbarBrick(activity: Activity) {
    val toolbar: Toolbar = Toolbar(activity).apply {
        setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    }
    val titleView: TextView = TextView(activity).also { toolbar.addView(it) }
    val root: Toolbar get() = toolbar
}
