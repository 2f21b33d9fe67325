package app.clickupload

import app.network.HttpConnectionTweaker

/** How uploads are made: a tweak of each connection, and the traffic-stats tagging of the sending thread. */
class UploadConfig(
    val connectionTweaker: HttpConnectionTweaker? = null,
    val threadStatsTagDelegate: ThreadStatsTagDelegate? = ThreadStatsTagDelegate.Platform,
)
