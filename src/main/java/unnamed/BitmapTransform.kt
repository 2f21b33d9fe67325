/*
 * A named operation that turns a source bitmap into another bitmap.
 */
package unnamed

import android.graphics.Bitmap

interface BitmapTransform {
    val name:String
    fun transform(source:Bitmap):Bitmap
}
