/*
 * Extensions for estimating a Bitmap's memory size and normalizing its Config.
 * allocationByteCountCompat reads the real allocation size and falls back to an estimate from
 * dimensions; sanitizeConfig replaces null or HARDWARE configs with ARGB_8888.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Build

public val Bitmap.allocationByteCountCompat: Int
    get() {
        // A recycled bitmap fails here with IllegalStateException.
        check(!isRecycled) {
            "Cannot obtain size for recycled bitmap: $this [$width x $height] + $config"
        }

        return try {
            allocationByteCount
        } catch (e: Exception) {
            // Estimate the size from the dimensions when the allocation size can't be read.
            width * height * config.bytesPerPixel
        }
    }

/**
 * For example, a 100x50 RGB_565 bitmap is estimated at 100*50*2 = 10000 bytes.
 */
public val Bitmap.Config.bytesPerPixel
    get() = when {
        this == Bitmap.Config.ALPHA_8 -> 1
        this == Bitmap.Config.RGB_565 || this == Bitmap.Config.ARGB_4444 -> 2
        // The API check keeps RGBA_F16 from being referenced below Android O.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && this == Bitmap.Config.RGBA_F16 -> 8
        else -> 4
    }

/**
 * Returns the bitmap's configuration, or [Bitmap.Config.ARGB_8888] when it is `null`.
 */
public val Bitmap.safeConfig: Bitmap.Config
    get() = config ?: Bitmap.Config.ARGB_8888

public fun Bitmap.Config.isHardware(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this == Bitmap.Config.HARDWARE

public fun Bitmap.Config?.sanitizeConfig(): Bitmap.Config =
    when {
        this == null || isHardware() ->
            Bitmap.Config.ARGB_8888

        else -> this
    }
