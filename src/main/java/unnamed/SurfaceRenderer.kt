/*
 * Plays back onto a supplied Android Surface. createPlayer yields null once the surface is no
 * longer valid. prepare records the start time, and reset marks playback started, zeroes that time
 * and releases the player.
 */
package unnamed

import android.content.Context
import android.util.Size
import android.view.Surface

internal class SurfaceRenderer(
    private val surface: Surface,
    speed: Float,
    renderHandler: RenderHandler,
    renderSize: Size,
    rotation: Int,
) : AbstractPlayback(
    speed,
    renderHandler,
    renderSize,
    rotation
) {
    private var startTime = 0L

    override fun createPlayer(eglCore: EglCore): Player? {
        return if (surface.isValid) {
            Player(eglCore, surface, false)
        } else null
    }

    override fun prepare(context: Context) {
        startTime = System.nanoTime()
    }

    /**
     * Returns the recorded start timestamp itself, not the time elapsed since it.
     */
    override val currentTime: Long
        get() = startTime

    override fun reset() {
        started = true
        startTime = 0
        player?.release()
    }
}
