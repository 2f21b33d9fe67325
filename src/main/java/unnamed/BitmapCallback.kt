package unnamed

/** Gets the bitmap of an image request, or the error (ImageViewerAdapter's thumbnails). */
abstract class BitmapCallback {
    abstract fun onError(error: ApiError)

    abstract fun onSuccess(cachedBitmap: CachedBitmap)
}
