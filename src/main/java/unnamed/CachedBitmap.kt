package unnamed

import android.graphics.Bitmap
import android.net.Uri

/** An image the messenger loaded, as a bitmap: the URI it was loaded from and where it came from. */
class CachedBitmap @JvmOverloads constructor(
    val bitmap: Bitmap,
    val uri: Uri? = null,
    val source: ImageManager.Source = ImageManager.Source.MEMORY,
)
