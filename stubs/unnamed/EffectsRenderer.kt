/*
 * Stand-in: types of the camera's effects renderer (an outside effects SDK with a native effect
 * player and a GL render thread, not served) that the camera2 session, the effects camera
 * (CameraSdkManager) and the effect player's interface (NativeRenderer) name: the render thread, its
 * sender and handle, the shared effect player and its config, frame and read-out types. There is no
 * GL and no effect here: the render thread runs its messages in order on its own thread, a photo
 * frame sent to it is read out as it came (no effect applied), and the effect player keeps the last
 * frame uploaded to it. There is no video encoder either: a recording is written, at its stop, as
 * the effect player's frame of that moment (raw ARGB pixels at the recording's size; an empty file
 * when the player holds no frame), and its length
 * is the time between start and stop.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.util.Size
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue

/** The render thread's message sender. */
internal interface RenderMessageSender {
    fun resize(width: Int, height: Int)
    fun pause()
    fun flush()
    fun releaseRendering()
    fun startRecording(uri: Uri, size: Size, async: Boolean, speed: Float, rotation: Rotation2)
    fun stopRecording()
    fun sendFrame(image: ProcessedImage, format: PixelFormat?, config: VideoSourceConfig?)
}

/** The options of the frames the renderer reads out (this stand-in has none). */
internal class VideoSourceConfig

/** The thread that draws the effect player's output to [destination] (a Surface or SurfaceTexture). */
internal class RenderThread(
    private val context: Context,
    private val destination: Any,
    private val effectPlayer: NativeRenderer,
    private val cameraListener: CameraListener,
    private val recording: RecordingListener,
    private val previewSize: Size,
) : Thread("RenderThread") {
    private val messages = LinkedBlockingQueue<() -> Unit>()
    @Volatile private var running = true
    @Volatile var cameraSession: MultiSurfaceCameraSession? = null
        private set
    @Volatile var effectPath: String? = null
    private var recordingUri: Uri? = null
    private var recordingSize = Size(0, 0)
    private var recordingStart = 0L

    private val sender = object : RenderMessageSender {
        override fun resize(width: Int, height: Int) = post {
            effectPlayer.resize(width, height)
            recording.onPreviewChanged(true, previewSize, Size(width, height))
        }
        override fun pause() = post { effectPlayer.pause() }
        override fun flush() = post { effectPlayer.flush() }
        override fun releaseRendering() = post {
            effectPlayer.release()
            running = false
        }
        override fun startRecording(uri: Uri, size: Size, async: Boolean, speed: Float, rotation: Rotation2) = post {
            recordingUri = uri
            recordingSize = size
            recordingStart = SystemClock.elapsedRealtime()
            recording.onRecordingToggled(true)
            recording.onProgress(0)
        }
        override fun stopRecording() = post {
            val uri = recordingUri ?: return@post recording.onNoRecording()
            recordingUri = null
            val frame = ByteArray(recordingSize.width * recordingSize.height * 4)
            context.contentResolver.openOutputStream(uri)!!.use { out ->
                if (effectPlayer.copyFrame(frame) >= 0) out.write(frame)
            }
            val duration = SystemClock.elapsedRealtime() - recordingStart
            recording.onProgress(duration.toInt())
            recording.onRecordingToggled(false)
            recording.onVideoSaved(uri, duration)
        }
        override fun sendFrame(image: ProcessedImage, format: PixelFormat?, config: VideoSourceConfig?) = post {
            recording.onFrameCaptured(image.bitmap)
        }
    }

    private fun post(message: () -> Unit) {
        messages.put(message)
    }

    fun get(): RenderMessageSender = sender

    fun setCameraSession(session: MultiSurfaceCameraSession) {
        cameraSession = session
    }

    fun createRenderHandle(): RenderHandle = RenderHandle(this)

    override fun run() {
        while (running) {
            messages.take().invoke()
        }
    }
}

/** Starts the render thread and sets its effect. */
internal class RenderHandle(private val thread: RenderThread) {
    fun start() = thread.start()

    fun setEffect(path: String) {
        thread.effectPath = path
    }
}

/** The effect player, one per process, that each session's handle wraps. */
internal class SharedProvider : NativeRenderer {
    private var frame: ProcessedImage? = null
    private var frameTime = 0L
    private var callback: RectsListener? = null
    private var resourcesPath: String? = null
    private var scale = 1.0
    private var size = Size(0, 0)
    private var paused = false

    private val config = object : RendererConfig {
        override fun apply(context: Context, resourcesPath: String) {
            this@SharedProvider.resourcesPath = resourcesPath
        }
    }

    @Synchronized override fun uploadFrame(dst: ProcessedImage, time: Long) {
        if (!paused) {
            frame = dst
            frameTime = time
        }
    }

    /** Copies the last frame's ARGB pixels into [rawFrameDest]; its time, or -1 with no frame or too small a buffer. */
    @Synchronized override fun copyFrame(rawFrameDest: ByteArray): Long {
        val bitmap = frame?.bitmap ?: return -1
        if (rawFrameDest.size < bitmap.byteCount) return -1
        bitmap.copyPixelsToBuffer(ByteBuffer.wrap(rawFrameDest))
        return frameTime
    }

    @Synchronized override fun readPixels(fullImageData: ProcessedImage, pixelFormat: PixelFormat, params: ReadPixelsParams): ByteBuffer? {
        val bitmap = fullImageData.bitmap.copy(Bitmap.Config.ARGB_8888, false)
        return ByteBuffer.allocate(bitmap.byteCount).also {
            bitmap.copyPixelsToBuffer(it)
            it.rewind()
        }
    }

    @Synchronized override fun flush() {
        frame = null
    }

    override fun getFrameInfo(): FrameInfo = object : FrameInfo { }
    override fun getConfig(): RendererConfig = config
    @Synchronized override fun pause() { paused = true }
    @Synchronized override fun resume() { paused = false }
    @Synchronized override fun release() { frame = null }
    @Synchronized override fun resize(layoutW: Int, layoutH: Int) { size = Size(layoutW, layoutH) }
    @Synchronized override fun setCallback(c: RectsListener?) { callback = c }
    override fun setClip(layoutW: Int, layoutH: Int, invert: Boolean) { }
    @Synchronized override fun setScale(scale: Double) { this.scale = scale }
    @Synchronized override fun updateViewport(width: Int, height: Int, shift: Boolean) { size = Size(width, height) }
    override fun fillColor(colorFillMode: Int, rectFillMode: Int, argbColor: Int) { }
}

/** A session's handle on the shared effect player. */
internal interface SessionHandle : NativeRenderer

internal class ProviderSessionHandle(provider: SharedProvider) : SessionHandle, NativeRenderer by provider

/** Takes the paths of the effect player's unpacked resources (the effects folder). */
internal object OnSessionProviderReadyListener : StringListCallback {
    @Volatile var resourcePaths: List<String> = emptyList()
        private set

    override fun onStrings(strings: List<String>) {
        resourcePaths = strings
    }
}

/** The effect player's settings, applied with the path of its unpacked resources. */
internal interface RendererConfig {
    fun apply(context: Context, resourcesPath: String)
}

/** The region and flags of an effect player's read of its output. */
internal interface ReadPixelsParams

/** What the effect player knows of its current frame. */
internal interface FrameInfo
