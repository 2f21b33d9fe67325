/*
 * Records rendered frames by sending them to an encoder. prepare builds an EncoderContext from the
 * constructor values and starts recording if its encoders are executing; otherwise it reports an
 * error through the listener handler. createPlayer wraps that encoder's input surface in a
 * WindowSurface for EGL drawing, and currentTime and reset read and stop the same EncoderContext.
 * prepare must run first, because muxerWrapper is lateinit and the other overrides throw until it
 * is set.
 */
package unnamed

import android.content.Context
import android.media.MediaFormat
import android.net.Uri
import android.util.Size

internal class MuxerRecordingRenderer(
        private val uri: Uri,
        recordAudio: Boolean,
        speed: Float,
        renderHandler: RenderHandler,
        private val recordingListenerHandler: RecordingListenerHandler,
        private val mediaFormat: MediaFormat?,
        renderSize: Size,
        cameraOrientation: Rotation2?
) : AbstractPlayback(speed, renderHandler, renderSize, 0) {
    private lateinit var muxerWrapper: EncoderContext
    /**
     * EncoderContext takes the audio flag as an Int: 1 records audio, 0 does not.
     */
    private val recordAudio: Int = if (recordAudio) 1 else 0
    private val cameraOrientation: Rotation2 = cameraOrientation ?: Rotation2.DEG_0

    override fun createPlayer(eglCore: EglCore): WindowSurface? {
        val surface = muxerWrapper.inputSurface
        // Returns null when the encoder has no input surface or that surface is no longer valid.
        surface?.takeIf { it.isValid }?.let { return WindowSurface(eglCore, it, true) }
        return null
    }

    @Throws(Exception::class)
    override fun prepare(context: Context) {
        val wrapper = EncoderContext(
                sink,
                recordingListenerHandler,
                context,
                uri,
                recordAudio,
                null,
                null,
                speedFactor,
                mediaFormat,
                size,
                this.cameraOrientation.getDegrees()
        )
        wrapper.pauseEncoders()
        if (wrapper.isEncoderExecuting)
            wrapper.startRecording()
        else
            recordingListenerHandler.onError(RuntimeException("Couldn't prepare codecs"))
        // Assigned even when the codecs failed to start, so later calls still reach this wrapper.
        muxerWrapper = wrapper
    }

    override fun currentTime(): Long {
        return muxerWrapper.startTime
    }

    override fun reset() {
        // Stops the encoders at the current playback position before marking playback as started.
        muxerWrapper.stopAtTime(position)
        started = true
    }
}
