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
    pagedLoader: PagedLoader<Long, ImageViewerItem>,
    private val activity: Activity,
    private val imageManager: ImageManager,
    private val analytics: Analytics3,
    private val experimentConfig: ExperimentConfig
) : PagedAdapter<Long, ImageViewerItem, ImageViewerAdapter.ViewHolder>(pagedLoader) {
    
    /**
     * Keeps items sharing the chat id of the item at position, which must be in range. Returns an
     * empty list when no data is loaded or filterFrom returns null.
     */
    fun getItemsWithSameChat(position: Int): List<ImageViewerItem> {
        val allItems = data
        return if (allItems != null) {
            val chatId = allItems[position].info.chatId
            ListUtils.filterFrom(allItems, position, { item ->
                item.info.chatId == chatId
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
    
    override fun getItemPosition(obj: Any): Int {
        val view = obj as View
        val imageItem = view.tag as ImageViewerItem
        val position = indexOf(imageItem)
        // -2 is PagerAdapter.POSITION_NONE, so the pager drops pages whose item is no longer in
        // the data.
        return if (position >= 0) position else -2
    }
    
    inner class ViewHolder(view: View) : RecyclablePagerAdapter.ViewHolder(view) {
        
        private val imageView = view.findViewById<ImageView>(R.id.image_view)
        private val errorTextView = view.findViewById<TextView>(R.id.error_text_view)
        private val progressIndicator = view.findViewById<ProgressIndicator>(R.id.progress_indicator)
        private val imageLoader = ImageLoader(
            imageView, progressIndicator, imageManager, analytics, experimentConfig,
            mode = ImageLoader.Mode.ALL, source = ImageLoader.Source.IMAGE_VIEWER, isZoomable = true
        )
        
        fun bind(item: ImageViewerItem) {
            // Set before loading, because getItemPosition maps the page view back to its item
            // through this tag.
            this.view.tag = item
            
            // The full-size request starts only after the thumbnail attempt finishes, whether it
            // succeeds or fails. It carries the thumbnail drawable, or null.
            loadImageWithCallback(item) { drawable ->
                loadImage(item, drawable)
            }
            
            // Replaced on every bind. The error text is visible only in the Error state.
            progressIndicator.setOnStateChangeListener { state ->
                ViewUtils.setVisible(errorTextView, state == ProgressIndicator.StateListener.State.Error)
                errorTextView.setText(R.string.image_loading_error)
            }
        }
        
        private fun loadImage(item: ImageViewerItem, drawable: Drawable?) {
            // The request size is capped per axis by the display. For example, a 4000x3000 image
            // on a 1080x2340 display requests 1080x2340.
            val displaySize = DisplayUtils.getDisplaySize(activity)
            val width = min(item.info.width, displaySize.x)
            val height = min(item.info.height, displaySize.y)
            val imageRequest = if (item.info.isCached) {
                ImageLoader.Request.Builder.cached(
                    item.info.url, width, height, 0L,
                    item.info.fileId, drawable, drawable == null
                )
            } else {
                ImageLoader.Request.Builder.uncached(
                    item.info.url, width, height,
                    item.info.fileId, drawable, drawable == null
                )
            }
            imageLoader.load(imageRequest)
        }
        
        private fun loadImageWithCallback(item: ImageViewerItem, callback: (Drawable?) -> Unit) {
            // Without both thumbnail dimensions, the thumbnail step is skipped and the full image
            // loads with no placeholder.
            if (item.info.thumbnailWidth == null || item.info.thumbnailHeight == null) {
                callback.invoke(null)
            } else {
                imageManager.load(item.info.url)
                    .width(item.info.thumbnailWidth)
                    .height(item.info.thumbnailHeight)
                    .scaleMode(ScaleMode.FIT_CENTER)
                    .into(object : BitmapCallback() {
                        override fun onError(error: ApiError) {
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
