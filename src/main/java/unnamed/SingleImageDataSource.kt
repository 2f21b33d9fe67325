package unnamed

/**
 * The viewer's pages for one image without its chat (ImageViewerModule, args with no chat gallery):
 * the image alone, with nothing before or after it.
 */
class SingleImageDataSource(private val image: ImageInfo) : DataSource<Long, ImageItem> {
    override fun getKey(item: ImageItem): Long = 0L

    override fun loadInitial(callback: DataSource.LoadCallback<ImageItem>) {
        callback.onResult(DataSource.LoadResult(listOf(ImageItem(image, null, null, null)), false, false))
    }

    override fun loadAfter(key: Long, count: Int, callback: DataSource.LoadCallback<ImageItem>) {
        callback.onResult(DataSource.LoadResult(emptyList(), false, false))
    }

    override fun loadBefore(key: Long, count: Int, callback: DataSource.LoadCallback<ImageItem>) {
        callback.onResult(DataSource.LoadResult(emptyList(), false, false))
    }

    override fun invalidate() {
    }
}
