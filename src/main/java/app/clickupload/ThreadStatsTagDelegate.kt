package app.clickupload

import android.net.TrafficStats

/** Reads and sets the traffic-stats tag of the current thread, so uploads are counted under their own tag. */
interface ThreadStatsTagDelegate {
    fun currentTag(): Int
    fun setTag(tag: Int)

    /** The platform's TrafficStats. */
    object Platform : ThreadStatsTagDelegate {
        override fun currentTag(): Int = TrafficStats.getThreadStatsTag()
        override fun setTag(tag: Int) = TrafficStats.setThreadStatsTag(tag)
    }
}
