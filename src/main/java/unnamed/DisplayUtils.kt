package unnamed

import android.content.Context
import android.graphics.Point

/** The screen's size (the image viewer sizes its requests by it; ImageViewer calls it ScreenUtils.getSize). */
object DisplayUtils {
    @JvmStatic
    fun getDisplaySize(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }
}
