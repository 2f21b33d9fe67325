/*
 * Turns each camera Image into a Bitmap frame on the calling thread. Only the finished frame and
 * its timestamp go to the executor, so the queued task never reads the Image itself.
 */
package unnamed

import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.media.Image
import java.util.concurrent.Executor

/**
 * Decodes each camera frame and uploads it, with its orientation and the display's rotation, to the
 * effect player on [executor].
 */
internal class FrameHandler(
    private val debugInfo: CameraInfo.CameraReport,
    private val renderMsgSender: RenderMessageSender,
    private val cameraListener: CameraListener,
    private val executor: Executor,
    private val rotation: Rotation2,
    private val isFront: Boolean,
    private val rotationProvider: RotationProvider,
    private val effectPlayer: NativeRenderer,
) {
    fun onImage(image: Image) {
        // Only YUV_420_888 and JPEG frames go on; a frame of any other format is dropped without
        // an upload.
        val bytes = when (image.format) {
            ImageFormat.YUV_420_888 -> ImageJpegEncoder.toJpeg(image, 90)
            // Copies the JPEG bytes of the first plane; get() moves that buffer's position to its
            // limit.
            ImageFormat.JPEG -> image.planes[0].buffer.let { ByteArray(it.remaining()).apply { it.get(this) } }
            else -> return
        }
        // A frame that BitmapFactory cannot decode yields null and is dropped.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
        // The display rotation is read here, once per frame, not when the executor runs.
        val frame = ProcessedImage(bitmap, rotation, isFront, rotationProvider.rotation())
        val time = image.timestamp
        executor.execute { effectPlayer.uploadFrame(frame, time) }
    }
}
