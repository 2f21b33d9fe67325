package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix

internal object BitmapTransforms {
    /** [bitmap] turned clockwise by [degrees]; the same bitmap when that is no turn. */
    fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
        if (degrees % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
