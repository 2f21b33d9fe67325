package unnamed

/** Hears how an image request ends (ImageViewer's preview image). */
interface ImageRequestListener {
    fun onLoadFailed()

    fun onLoadSuccess(cachedBitmap: CachedBitmap)
}
