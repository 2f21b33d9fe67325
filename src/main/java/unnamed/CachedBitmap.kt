package unnamed

import android.graphics.Bitmap

/** An image the messenger loaded, as a bitmap. */
class CachedBitmap(private val bitmap: Bitmap) {
    fun getBitmap(): Bitmap = bitmap
}
