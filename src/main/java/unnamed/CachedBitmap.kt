package unnamed

import android.graphics.Bitmap

/** An image the messenger loaded, as a bitmap. */
class CachedBitmap(val bitmap: Bitmap)
