package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.view.View

/**
 * Sets up the window of the messenger screen for its configuration: a transparent status bar the
 * content draws under, with dark icons on a light (day) theme.
 */
class WindowConfigurator {

    fun configure(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        val night = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
        val decor = window.decorView
        decor.systemUiVisibility = if (night) {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
