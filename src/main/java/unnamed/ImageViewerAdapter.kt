/*
 * Backs a paged, swipeable image viewer. The adapter takes image items from the paged list,
 * inflates one page layout per item and hands binding to its inner ViewHolder. Binding first tries
 * a small thumbnail through the image manager. It then starts the full-size load through the
 * holder's ImageLoader, with that thumbnail as placeholder. The view tag holds the bound item: it
 * guards late thumbnail callbacks and lets getItemPosition map a page view back to its index.
 */
package unnamed

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.yandex.messaging.internal.view.custom.ProgressIndicator
import kotlin.math.min

class ImageViewerAdapter(
    pagedLoader: PagedList<Long, ImageItem>,
    private val activity: Activity,
    private val imageManager: ImageManager,
    private val analytics: Analytics3,
    private val experimentConfig: ExperimentConfig
) : PagedAdapter<Long, ImageItem, ImageViewerAdapter.ViewHolder>(pagedLoader) {
    
    /**
     * Returns an empty list when no data is loaded yet, or when ListUtils.filterFrom yields null.
     */
    fun getItemsWithSameChat(position: Int): List<ImageItem> {
        val allItems = data
        return if (allItems != null) {
            // The chat of the item at position sets the match key; position must be within the
            // loaded data.
            val chatId = allItems[position].imageInfo.chatId
            ListUtils.filterFrom(allItems, position, { item ->
                item.imageInfo.chatId == chatId
            }) ?: emptyList()
        } else {
            emptyList()
        }
    }
    
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.bind(item)
    }
    
    override fun onCreateViewHolder(container: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.image_viewer_item_layout, container, false)
        return ViewHolder(view)
    }
    
    /**
     * Relies on bind having stored the ImageItem in the view's tag. The lookup then finds where
     * that item sits in the current data. Missing items map to -2 instead of a negative index from
     * indexOf.
     */
    override fun getItemPosition(obj: Any): Int {
        val view = obj as View
        val imageItem = view.tag as ImageItem
        val position = indexOf(imageItem)
        return if (position >= 0) position else -2
    }
    
    /**
     * Each holder owns one zoomable ImageLoader for its page, built once and reused across binds.
     */
    inner class ViewHolder(view: View) : RecyclablePagerAdapter.ViewHolder(view) {
        
        private val imageView = view.findViewById<ImageView>(R.id.image_view)!!
        private val errorTextView = view.findViewById<TextView>(R.id.error_text_view)!!
        private val progressIndicator = view.findViewById<ProgressIndicator>(R.id.progress_indicator)!!
        private val imageLoader = ImageLoader(
            imageView, progressIndicator, imageManager, analytics, experimentConfig,
            mode = ImageLoader.Mode.ALL, source = ImageLoader.Source.IMAGE_VIEWER, isZoomable = true
        )
        
        fun bind(item: ImageItem) {
            // Must be set before the thumbnail load starts, because the callback compares against
            // this tag.
            this.view.tag = item
            
            // The callback may arrive after the holder was rebound to another item. The identity
            // check then drops the stale result, so one page never shows another item's image.
            loadImageWithCallback(item) { drawable ->
                if (this.view.tag === item) {
                    loadImage(item, drawable)
                }
            }
            
            // Replaced on every bind. The error text shows only in the Error state and is hidden
            // for any other state.
            progressIndicator.onStateChangeListener = { state ->
                ViewVisibility.setVisible(errorTextView, state == ProgressIndicator.Companion.State.Error)
                errorTextView.setText(R.string.image_loading_error)
            }
        }
        
        private fun loadImage(item: ImageItem, drawable: Drawable?) {
            // Each side is capped at the display size independently. A 4000x3000 image on a
            // 1080x1920 display requests 1080x1920, and a 800x600 image stays 800x600.
            val displaySize = DisplayUtils.getDisplaySize(activity)
            val width = min(item.imageInfo.width, displaySize.x)
            val height = min(item.imageInfo.height, displaySize.y)
            // Cached images use the cached builder, which takes an extra 0L argument. Both
            // builders receive the thumbnail drawable and a flag set when there is none.
            val imageRequest = if (item.imageInfo.isCached) {
                ImageLoader.Request.Builder.cached(
                    item.imageInfo.url, width, height, 0L,
                    item.imageInfo.fileId, drawable, drawable == null
                )
            } else {
                ImageLoader.Request.Builder.uncached(
                    item.imageInfo.url, width, height,
                    item.imageInfo.fileId, drawable, drawable == null
                )
            }
            imageLoader.load(imageRequest)
        }
        
        /**
         * Always calls the callback exactly once, either with a thumbnail or with null.
         */
        private fun loadImageWithCallback(item: ImageItem, callback: (Drawable?) -> Unit) {
            // With no thumbnail size known, the full load starts at once, synchronously and
            // without a placeholder.
            if (item.imageInfo.thumbnailWidth == null || item.imageInfo.thumbnailHeight == null) {
                callback.invoke(null)
            } else {
                imageManager.load(item.imageInfo.url)
                    .width(item.imageInfo.thumbnailWidth)
                    .height(item.imageInfo.thumbnailHeight)
                    .scaleMode(ScaleMode.FIT_CENTER)
                    .into(object : BitmapCallback() {
                        override fun onError(error: ApiError) {
                            // A failed thumbnail still lets the full-size load proceed, just
                            // without a placeholder.
                            callback.invoke(null)
                        }
                        
                        override fun onSuccess(cachedBitmap: CachedBitmap) {
                            callback.invoke(BitmapDrawable(activity.resources, cachedBitmap.bitmap))
                        }
                    })
            }
        }
    }
}
