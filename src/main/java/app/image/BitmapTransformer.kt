package app.image

import android.graphics.Bitmap
import app.size.ImageSize

/**
 * For returning a new bitmap based on the given bitmap transformed in some way
 */
interface BitmapTransformer {

    /**
     * Suspending, so it can only be called from a coroutine or another suspend function.
     */
    suspend fun transform(input: Bitmap, size: ImageSize): Bitmap

    fun getKey(): String
}
