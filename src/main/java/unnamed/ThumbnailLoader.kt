/*
 * Gives callers a single entry point for content thumbnails, guarded by an API-level check.
 */
package unnamed

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import android.util.Size
import java.io.IOException

object ThumbnailLoader {

    // Returns null below Android Q, where ContentResolver.loadThumbnail is unavailable.
    @Throws(IOException::class)
    fun loadThumbnail(cr: ContentResolver, uri: Uri, size: Int, cancellationSignal: CancellationSignal): Bitmap? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            // A square bound of size by size is requested, and an IOException from the resolver
            // propagates to the caller.
            cr.loadThumbnail(uri, Size(size, size), cancellationSignal)
        else
            null
    }
}
