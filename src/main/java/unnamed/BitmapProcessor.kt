/*
 * Contract for a suspending bitmap transform to a target size, identified by key.
 */
package unnamed

import android.graphics.Bitmap

interface BitmapProcessor {
    val key: String
    suspend fun process(input: Bitmap, size: ImageSize): Bitmap
}
