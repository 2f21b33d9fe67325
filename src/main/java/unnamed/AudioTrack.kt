package unnamed

import android.net.Uri

/**
 * A track the audio player plays: its file is loaded first ([load], which hands over its URI), then
 * the player plays it from [uri].
 */
interface AudioTrack {
    fun isLoaded(): Boolean

    /** Loads the track's file; [onLoaded] gets its URI on the main thread, or null when it can't be had. */
    fun load(onLoaded: (Uri?) -> Unit)

    /** The loaded file's URI. */
    fun uri(): Uri

    /** The track's length in milliseconds, as its message gives it (0 before it is loaded). */
    fun duration(): Long
}
