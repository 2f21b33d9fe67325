/*
 * Wraps camera2 multi-camera queries, codec callback registration and MP4 muxer creation behind
 * one internal object, so callers need no version checks of their own. Each public method
 * delegates to a private nested helper. The multi-camera methods run their helper only on Android
 * P or later. On older versions they return an empty set, false or null instead.
 */
package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.media.MediaCodec
import android.media.MediaMuxer
import android.os.Build
import android.os.Handler
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.IOException

internal object CameraCompat {

    fun getPhysicalCameraIds(characteristics: CameraCharacteristics): Set<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PhysicalCameraHelper.getPhysicalCameraIds(characteristics)
        } else {
            setOf()
        }
    }

    /**
     * True only on P or later when the array is non-null and lists the logical multi-camera
     * capability; a null array gives false.
     */
    fun hasCapability(capabilities: IntArray?) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PhysicalCameraHelper.hasCapability(capabilities)
        } else {
            false
        }

    @Throws(IOException::class)
    fun createMuxer(fd: ParcelFileDescriptor) =
        MuxerFactory.createMuxer(fd)

    /**
     * Writes MP4 to the file's absolute path, whereas createMuxer writes to an already opened
     * descriptor.
     */
    @Throws(IOException::class)
    fun createMuxerForFile(file: File) =
        MediaMuxer(file.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)

    /**
     * A null codec makes this a no-op rather than a failure.
     */
    fun setCodecCallback(codec: MediaCodec?, callback: MediaCodec.Callback, handler: Handler?) {
        CodecCallbackHelper.setCallback(codec, callback, handler)
    }

    /**
     * Null below P, or when the characteristics report no sync type.
     */
    fun getLogicalSyncType(characteristics: CameraCharacteristics): Int? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PhysicalCameraHelper.getLogicalSyncType(characteristics)
        } else {
            null
        }
    }

    private object CodecCallbackHelper {

        fun setCallback(codec: MediaCodec?, callback: MediaCodec.Callback, handler: Handler?) {
            codec?.setCallback(callback, handler)
        }
    }

    private object MuxerFactory {
        @Throws(IOException::class)
        fun createMuxer(fd: ParcelFileDescriptor) =
            MediaMuxer(fd.fileDescriptor, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    }

    private object PhysicalCameraHelper {

        fun getPhysicalCameraIds(characteristics: CameraCharacteristics) =
            characteristics.physicalCameraIds.toSet()

        fun hasCapability(capabilities: IntArray?): Boolean =
            capabilities != null &&
                    capabilities.contains(
                        CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA
                    )

        fun getLogicalSyncType(characteristics: CameraCharacteristics) =
            characteristics.get(CameraCharacteristics.LOGICAL_MULTI_CAMERA_SENSOR_SYNC_TYPE)
    }
}
