/*
 * Builds a single Coil disk cache in an "image_cache" subdirectory of the directory LoginReporter
 * returns, then reuses it; @Synchronized keeps concurrent first calls from building two.
 */
package unnamed

import coil.disk.DiskCache
import android.content.Context

internal object ImageCacheProvider {
    private var imageCache: DiskCache? = null

    @Synchronized
    fun getImageCache(context: Context): DiskCache {
        if (imageCache == null) {
            imageCache = DiskCache.Builder()
                .directory(LoginReporter.getCacheDirectory(context).resolve("image_cache"))
                .build()
        }
        return imageCache!!
    }
}
