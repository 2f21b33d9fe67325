/*
 * Watches content changes and sends the music stream volume to a Flutter event sink as a fraction
 * of the stream maximum, only when it differs from the last seen level; a null AudioManager is
 * reported once as an error.
 */
package unnamed

import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import io.flutter.plugin.common.EventChannel

class VolumeObserver(
    handler: Handler,
    private val eventSink: EventChannel.EventSink,
    private val audioManager: AudioManager?
) : ContentObserver(handler) {
    /**
     * Falls back to 1.0 with no AudioManager; volume 5 of max 15 sends about 0.333.
     */
    private val maxVolume = audioManager?.getStreamMaxVolume(
        AudioManager.STREAM_MUSIC
    )?.toDouble() ?: 1.0

    /**
     * Seeded with the current level, so a change event that leaves the volume unchanged sends
     * nothing.
     */
    private var lastVolume = audioManager?.getStreamVolume(
        AudioManager.STREAM_MUSIC
    )?.toDouble() ?: 0.0

    init {
        if (audioManager == null) {
            eventSink.error(
                "system_volume/event_channel/error",
                "AudioManager is null",
                null)
        }
    }

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        val currentVolume = audioManager?.getStreamVolume(
            AudioManager.STREAM_MUSIC
        )?.toDouble() ?: 0.0

        if (currentVolume != lastVolume) {
            lastVolume = currentVolume
            eventSink.success(currentVolume / maxVolume)
        }
    }
}
