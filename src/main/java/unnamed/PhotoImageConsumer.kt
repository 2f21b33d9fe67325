/*
 * Receives captured images and handles each one according to the mutable state. In Idle it decodes
 * the image to a Bitmap and passes it to the callback with sensor, lens and screen orientation. In
 * JpegSave it writes the image as JPEG to a content Uri and adds EXIF rotation and mirroring. Both
 * paths get their bytes from toJpegBytes, which encodes YUV_420_888 and copies JPEG data from the
 * first plane. Because state is read once per image, changing it between images switches the mode.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.media.Image
import android.net.Uri
import android.os.Trace
import java.io.FileOutputStream

internal class PhotoImageConsumer(private val context: Context, private val callback: PhotoImageConsumer.Callback): ImageListener {
    interface Callback {
        fun onImageProcessed(image: ProcessedImage)
        fun onImageSaved(uri: Uri)
    }

    sealed class SaveState {
        object Idle : SaveState()

        class JpegSave(val destination: Uri, val orientation: Rotation2) : SaveState() {
            /**
             * Value equality on destination and orientation. A reference to the same object
             * short-circuits to true.
             */
            override fun equals(other: Any?): Boolean {
                if (this !== other) {
                    return if (other is JpegSave) {
                        destination == other.destination
                                && orientation == other.orientation
                    } else {
                        false
                    }
                }
                return true
            }

            override fun hashCode(): Int {
                var result = destination.hashCode()
                result = 31 * result + orientation.hashCode()
                return result
            }

            override fun toString(): String = "JPEG(dst=$destination, orientation=$orientation)"
        }
    }

    var state: SaveState = SaveState.Idle

    override fun onImage(image: Image, camera: CameraController) {
        Trace.beginSection("CameraThreadIteration")
        Logger3.debug(TAG, "Got an image")
        try {
            // state is read once into a local, so the smart cast to JpegSave holds and each image
            // is handled in a single mode.
            when (val state = this.state) {
                is SaveState.Idle -> deliverBitmap(camera, image)
                is SaveState.JpegSave -> writeImageToUri(camera, image, state.destination, state.orientation)
            }
        } catch (e: Exception) {
            // Failures are only logged. No callback fires for that image, and the trace section
            // still ends below.
            Logger3.debug(TAG, "Couldn't process image: ${e.stackTraceToString()}")
        }
        Trace.endSection()
    }

    /**
     * Returns null for an unsupported format or for any encode or decode exception. deliverBitmap
     * then skips the callback.
     */
    fun decodeImage(image: Image): Bitmap? = try {
        toJpegBytes(image)?.let { bytes ->
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
    } catch (e: Exception) {
        null
    }

    fun toJpegBytes(image: Image) = when (image.format) {
        ImageFormat.YUV_420_888 -> ImageJpegEncoder.toJpeg(image, 95)
        ImageFormat.JPEG -> {
            val plane = image.planes[0]
            val buffer = plane.buffer
            // Copies from the buffer's current position to its limit. The get advances the
            // position to the limit.
            ByteArray(buffer.remaining()).apply { buffer.get(this) }
        }
        else -> null
    }

    private fun deliverBitmap(camera: CameraController, image: Image) {
        decodeImage(image)?.let { bmp ->
            val chars = camera.characteristics
            // The sensor angle in degrees divided by 90 indexes Rotation2.values(). For example,
            // 270 gives index 3.
            val relSensorOrientation = sensorOrientation(chars) / 90
            val isFrontFacing = lensFacing(chars) == CameraCharacteristics.LENS_FACING_FRONT
            val sensorOrientation = Rotation2.values()[relSensorOrientation]
            // Landscape maps to DEG_90. Portrait and undefined orientations both fall to DEG_0.
            val screenOrientation = when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> Rotation2.DEG_90
                else -> Rotation2.DEG_0
            }
            val processed = ProcessedImage(
                bmp,
                sensorOrientation,
                isFrontFacing,
                screenOrientation)
            Logger3.debug(TAG, "Finished processing image, sending to the listener")
            callback.onImageProcessed(processed)
        }
    }

    private fun writeImageToUri(camera: CameraController, image: Image, uri: Uri, rotation: Rotation2) {
        val chars = camera.characteristics
        val isFrontFacing = lensFacing(chars) == CameraCharacteristics.LENS_FACING_FRONT
        // The requested rotation is combined with the sensor's mounting angle to get the EXIF
        // rotation.
        val orientation = rotation.rotateBy(sensorOrientation(chars))
        // The JPEG is written first. A null descriptor, or null bytes from an unsupported format
        // hitting !!, throws, and onImage catches and logs it.
        context.contentResolver.openFileDescriptor(uri, "w")?.use { fdc ->
            FileOutputStream(fdc.fileDescriptor).use { fos -> fos.write(toJpegBytes(image)!!) }
        } ?: throw IllegalStateException("Fail to save image")
        // EXIF is rewritten only when there is something to record: a non-zero rotation or
        // front-lens mirroring.
        if(orientation != Rotation2.DEG_0 || isFrontFacing) {
            context.contentResolver.openFileDescriptor(uri, "rw")?.use { fdc ->
                ExifReader(fdc.fileDescriptor).run {
                    setRotation(orientation.degrees)
                    if(isFrontFacing) {
                        // For the front lens, a sideways orientation gets a horizontal flip and
                        // any other orientation a vertical flip.
                        if(orientation.isSideways()) {
                            flipHorizontal()
                        } else {
                            flipVertical()
                        }
                    }
                    saveAttributes()
                }
            } ?: throw IllegalArgumentException("Fail to set orientation")
        }
        Logger3.debug(TAG,
            "Finished processing image, sending to the listener")
        // Reached only when the JPEG write and any EXIF update have both succeeded.
        callback.onImageSaved(uri)
    }

    companion object {
        private const val TAG = "PhotoImageConsumer"
    }

}
