package unnamed

import android.media.ExifInterface
import java.io.FileDescriptor
import java.io.InputStream

/**
 * Reads and rewrites the orientation of a JPEG's EXIF data: rotation in degrees and mirroring.
 */
internal class ExifReader private constructor(private val exif: ExifInterface) {

    constructor(fileDescriptor: FileDescriptor) : this(ExifInterface(fileDescriptor))

    constructor(input: InputStream) : this(ExifInterface(input))

    private var orientation: Int
        get() = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        set(value) = exif.setAttribute(ExifInterface.TAG_ORIENTATION, value.toString())

    fun readRotation(): Int = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSVERSE -> 90
        ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
        ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSPOSE -> 270
        else -> 0
    }

    fun readFlipped(): Boolean = when (orientation) {
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL, ExifInterface.ORIENTATION_FLIP_VERTICAL,
        ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_TRANSVERSE -> true
        else -> false
    }

    /** Sets an unmirrored rotation; degrees are taken modulo 360 (so -90 is 270). */
    fun setRotation(degrees: Int) = setOrientation(degrees, flipped = false)

    /** Mirrors the image left to right on top of its present orientation. */
    fun flipHorizontal() = setOrientation(360 - readRotation(), !readFlipped())

    /** Mirrors the image top to bottom on top of its present orientation (a left-to-right mirror turned half round). */
    fun flipVertical() = setOrientation(180 - readRotation(), !readFlipped())

    /** The orientation of a rotation (modulo 360) and, when [flipped], a left-to-right mirror before it. */
    private fun setOrientation(degrees: Int, flipped: Boolean) {
        orientation = when (((degrees % 360) + 360) % 360) {
            90 -> if (flipped) ExifInterface.ORIENTATION_TRANSVERSE else ExifInterface.ORIENTATION_ROTATE_90
            180 -> if (flipped) ExifInterface.ORIENTATION_FLIP_VERTICAL else ExifInterface.ORIENTATION_ROTATE_180
            270 -> if (flipped) ExifInterface.ORIENTATION_TRANSPOSE else ExifInterface.ORIENTATION_ROTATE_270
            else -> if (flipped) ExifInterface.ORIENTATION_FLIP_HORIZONTAL else ExifInterface.ORIENTATION_NORMAL
        }
    }

    fun saveAttributes() = exif.saveAttributes()
}
