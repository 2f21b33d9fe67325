package unnamed

import android.view.View

/**
 * nextId is not synchronized, so only the main thread changes it.
 */
object ViewIdGenerator {
    @JvmField
    var nextId = 16777214

    @kotlin.jvm.JvmStatic
    fun createViewId(): Int {
        return nextViewId()
    }

    // On the main thread ids are handed out counting down, wrapping around before reaching 0
    @kotlin.jvm.JvmStatic
    fun nextViewId(): Int {
        if (android.os.Looper.getMainLooper().thread === Thread.currentThread()) {
            val prevId = nextId
            // For example, ids go 16777214, 16777213 and so on down to 1, then restart at
            // 16777214.
            nextId = (if (prevId == 1) 16777215 else prevId) - 1
            return prevId
        } else {
            // Other threads use the platform generator.
            return View.generateViewId()
        }
    }
}
