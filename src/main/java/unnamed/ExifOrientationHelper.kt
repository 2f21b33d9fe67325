/*
 * Reads flip and rotation metadata for a few image MIME types and redraws a decoded bitmap with
 * that orientation. readExifData produces an ImageOrientation, and applyExifOrientation consumes
 * it to build one transform matrix and render into a new bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

object ExifOrientationHelper {

    private val SUPPORTED_MIME_TYPES = arrayOf("image/jpeg", "image/webp", "image/heic", "image/heif")
    private val PAINT = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun readExifData(
        mimeType: String?,
        source: BufferedByteSource
    ): ImageOrientation {
        // Other or null types skip parsing entirely and get ImageOrientation.identity.
        if(mimeType == null || !SUPPORTED_MIME_TYPES.contains(mimeType)) {
            return ImageOrientation.identity
        }
        val inputStream = CountingInputStream(source.peek().inputStream())
        val exif = ExifReader(inputStream)
        val flipped = exif.readFlipped()
        val rotation = exif.readRotation()
        return ImageOrientation(flipped, rotation)
    }

    fun applyExifOrientation(inBitmap: Bitmap, exifData: ImageOrientation): Bitmap {
        // With no flip and no rotation, the same instance is returned and nothing is recycled.
        if (!exifData.flipped && !isRotated(exifData)) {
            return inBitmap
        }

        val matrix = Matrix()
        val width = inBitmap.width
        val height = inBitmap.height
        val centerX = width / 2f
        val centerY = height / 2f
        // The mirror is posted first, so it acts on the unrotated image before the rotation is
        // applied.
        if (exifData.flipped) {
            matrix.postScale(-1f, 1f, centerX, centerY)
        }
        if (isRotated(exifData)) {
            matrix.postRotate(exifData.rotation.toFloat(), centerX, centerY)
        }

        // Rotating about the centre pushes the image off the origin. For a 100x50 bitmap turned 90
        // degrees, the mapped rect is x 25..75 and y -25..75, so posting (-25, 25) moves it back
        // to 0,0.
        val rect = RectF(0f, 0f, inBitmap.width.toFloat(), inBitmap.height.toFloat())
        matrix.mapRect(rect)

        val translateX = rect.left
        val translateY = rect.top
        if (translateX != 0f || translateY != 0f) {
            matrix.postTranslate(-translateX, -translateY)
        }

        // Swapped orientations need the width and height exchanged so the rotated image fits.
        val result: Bitmap = if (isSwapped(exifData)) {
            Bitmap.createBitmap(height, width, inBitmap.safeConfig())
        } else {
            Bitmap.createBitmap(width, height, inBitmap.safeConfig())
        }
        val canvas = Canvas(result)
        canvas.drawBitmap(inBitmap, matrix, PAINT)
        // The input is recycled, so callers must use only the returned bitmap after a transform.
        inBitmap.recycle()

        return result
    }
}
