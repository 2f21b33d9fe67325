/*
 * Decides whether the device can spare a given amount of memory, reusing one shared MemoryInfo
 * object.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context

@Suppress("MemberVisibilityCanBePrivate")
object MemoryInfoHelper {

    /**
     * Filled in place on every call, so concurrent callers share it.
     */
    private val memoryInfo = ActivityManager.MemoryInfo()

    fun hasEnoughMemory(context: Context, requiredMemory: Long, reserveMemory: Long) : Boolean {

        val memInfo: ActivityManager.MemoryInfo = readMemoryInfo(context, memoryInfo)

        if (memInfo.lowMemory) {
            return false
        }

        // Example: availMem 500, threshold 100, reserve 50 leaves 350, so a request of 300 passes
        // and 400 fails.
        val availMemory: Long = memInfo.availMem - memInfo.threshold
        return availMemory - reserveMemory >= requiredMemory
    }

    fun readMemoryInfo(context: Context, info: ActivityManager.MemoryInfo): ActivityManager.MemoryInfo {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(info)
        return info
    }
}
