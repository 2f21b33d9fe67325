/*
 * Derives a row-count limit from the device's window height; the volatile field lets other threads
 * read the latest value, which stays 25 until updateLimit runs.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.ceil

class ScreenHeightLimits {
    @Volatile
    var limit = 25
        private set

    private fun getScreenHeight(context: Context): Float {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // API 30 and later read the maximum window bounds.
        val height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.maximumWindowMetrics.bounds.height()
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }

        return height.toFloat()
    }

    fun updateLimit(context: Context) {
        val screenHeight = getScreenHeight(context)
        // How many 28-unit rows fit into the screen height, but never fewer than 25
        limit = maxOf(25, ceil(screenHeight / DimenUtils.dimension(28)).toInt())
    }

    companion object
}
