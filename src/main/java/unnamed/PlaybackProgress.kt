package unnamed

/** How far a track has played: [position] of [duration], in milliseconds. */
data class PlaybackProgress(val position: Long, val duration: Long)
