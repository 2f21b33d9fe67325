/*
 * Creates preview ImageReader instances and decides their pixel format. A nonzero format held in
 * memory wins. Otherwise, with EyeCameraConfig enabled below Android M, a format stored in shared
 * preferences is used, and in every other case YUV_420_888. If a reader cannot be created with the
 * chosen format, the provider switches to YUV_420_888, keeps it in memory and stores it under a
 * key tied to the app's version code.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.media.ImageReader
import android.os.Build
import android.util.Size
import androidx.core.content.edit

internal class PreviewImageReaderProvider(
    private val context: Context,
    preferredPixelFormat: Int
) {

    private var pixelFormat: Int = preferredPixelFormat

    /**
     * Each reader holds at most 3 images. An UnsupportedOperationException caused by the chosen
     * format triggers the YUV fallback.
     */
    fun createImageReader(size: Size): ImageReader = try {
        ImageReader.newInstance(
            size.width,
            size.height,
            resolvePixelFormat(),
            PREVIEW_IMAGEREADER_MAX_IMAGES
        )
    } catch (e: UnsupportedOperationException) {
        Logger3.warn(logTag, "Switching to YUV when creating ImageReader instance")
        savePixelFormat(ImageFormat.YUV_420_888)
        ImageReader.newInstance(
            size.width,
            size.height,
            ImageFormat.YUV_420_888,
            PREVIEW_IMAGEREADER_MAX_IMAGES
        )
    }

    fun getPixelFormat() = resolvePixelFormat()

    fun resolvePixelFormat(): Int {

        return when {
            pixelFormat != 0 -> pixelFormat
            // Stored values other than RGBA_8888 or YUV_420_888 are replaced by RGBA_8888, which
            // is also the default when nothing is stored.
            EyeCameraConfig.isEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
                context.getSharedPreferences(PREFS_NAME, 0).getInt(getCameraPrefsKey(context), PixelFormat.RGBA_8888).let { format ->
                    if (format == PixelFormat.RGBA_8888 || format == ImageFormat.YUV_420_888) format
                    else PixelFormat.RGBA_8888
                }
            }
            else -> ImageFormat.YUV_420_888
        }
    }

    fun getCameraPrefsKey(context: Context): String {

        val versionCode: Long = try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo.longVersionCode
            } else {
                pInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Logger3.error(logTag, "Error while getting previous key", e)
            0
        }

        // For example, version 42 gives the key CAMERA42, so a stored format applies only to that
        // app version. If the package lookup fails, the key is CAMERA0.
        return "CAMERA$versionCode"
    }

    fun savePixelFormat(i: Int) {

        pixelFormat = i

        context.getSharedPreferences(PREFS_NAME, 0).edit {
            putInt(getCameraPrefsKey(context), i)
        }
    }

    fun updatePixelFormat(i: Int) {
        savePixelFormat(i)
    }

    companion object {
        private const val logTag = "PreviewImageReaderProvider"
        private const val PREFS_NAME = "EyeCameraPrefs"
        private const val PREVIEW_IMAGEREADER_MAX_IMAGES = 3
    }
}
