/*
 * Stand-in: pieces of the camera's effects renderer (an outside effects SDK with a native effect
 * player and a GL render thread, not served) that the camera2 session names: the render thread's
 * sender, the effect player's config and frame types, the sensor helpers and the frame handler that
 * hands each camera frame to the effect player. There is no GL here: the effect player is whatever
 * NativeRenderer the caller passes.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.media.Image
import java.util.concurrent.Executor

/** The render thread's message sender. */
internal interface RenderMessageSender

/** The effect player's settings, applied with the path of its unpacked resources. */
internal interface RendererConfig {
    fun apply(context: Context, resourcesPath: String)
}

/** The region and flags of an effect player's read of its output. */
internal interface ReadPixelsParams

/** What the effect player knows of its current frame. */
internal interface FrameInfo

internal object SensorUtils {
    fun sensorOrientation(characteristics: CameraCharacteristics): Int = unnamed.sensorOrientation(characteristics)

    /** CameraCharacteristics.LENS_FACING_*, the back camera when the camera does not say. */
    fun lensFacing(characteristics: CameraCharacteristics): Int =
        unnamed.lensFacing(characteristics) ?: CameraCharacteristics.LENS_FACING_BACK

    /** The sensor's pixel array width over its active array width (1 when either is unknown). */
    fun previewScale(characteristics: CameraCharacteristics): Double {
        val pixels = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
        val active = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        return if (pixels != null && active != null && active.width() > 0) {
            pixels.width.toDouble() / active.width()
        } else 1.0
    }
}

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
        val bytes = when (image.format) {
            ImageFormat.YUV_420_888 -> ImageJpegEncoder.toJpeg(image, 90)
            ImageFormat.JPEG -> image.planes[0].buffer.let { ByteArray(it.remaining()).apply { it.get(this) } }
            else -> return
        }
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
        val frame = ProcessedImage(bitmap, rotation, isFront, rotationProvider.rotation())
        val time = image.timestamp
        executor.execute { effectPlayer.uploadFrame(frame, time) }
    }
}
