/*
 * Each page is a bare RecyclerView whose layout manager is chosen by tab when its holder is made,
 * and whose inner adapter is set and fed when it is bound. Binding launches a coroutine in the
 * view model's scope that collects the tab's flow and submits each list. The job is kept on the
 * page and cancelled on rebind or recycle, so a page collects at most one flow at a time.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.internal.entities.FileMessageData
import com.yandex.messaging.ui.imageviewer.ImageViewerArgs
import com.yandex.messaging.views.SquareImageView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The media browser's pages, one a tab ([MediaBrowserTabs], in its order): a grid of the chat's
 * images, whose tap opens the viewer on the image among them all ([imageBinder]), and a list of its
 * files, whose tap opens the file. Each page shows what the [viewModel] gives while it is bound.
 */
class MediaBrowserPagerAdapter(
    private val context: Context,
    private val viewModel: MediaBrowserViewModel,
    private val imageManager: ImageManager,
    private val imageBinder: ImageBinder,
) : RecyclerView.Adapter<MediaBrowserPagerAdapter.Page>() {

    /**
     * job is the page's running collection; it is null once the page is recycled.
     */
    class Page(val list: RecyclerView) : RecyclerView.ViewHolder(list) {
        var job: Job? = null
    }

    override fun getItemCount(): Int = MediaBrowserTabs.values().size

    /**
     * The view type equals the position, so a grid page is never reused as the list page or the
     * other way round; the layout manager is fixed at creation.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Page {
        val list = RecyclerView(context)
        // ViewPager2 takes only pages that fill it.
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        list.layoutManager = when (MediaBrowserTabs[viewType]) {
            MediaBrowserTabs.Media -> GridLayoutManager(context, COLUMNS)
            MediaBrowserTabs.Files -> LinearLayoutManager(context)
        }
        return Page(list)
    }

    override fun onBindViewHolder(page: Page, position: Int) {
        // The previous collection is cancelled first; otherwise two flows could submit into the
        // same page at once.
        page.job?.cancel()
        page.job = when (MediaBrowserTabs[position]) {
            MediaBrowserTabs.Media -> show(page, viewModel.images, ImagesAdapter())
            MediaBrowserTabs.Files -> show(page, viewModel.files, FilesAdapter())
        }
    }

    override fun onViewRecycled(page: Page) {
        page.job?.cancel()
        page.job = null
    }

    private fun <T> show(page: Page, items: Flow<List<T>>, adapter: ListAdapter<T>): Job {
        page.list.adapter = adapter
        // The job runs in viewModel.scope, not in a view scope, so it outlives the page unless it
        // is cancelled on rebind or in onViewRecycled.
        return viewModel.scope.launch { items.collect { adapter.submit(it) } }
    }

    private abstract class ListAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<T> = emptyList()
            private set

        fun submit(items: List<T>) {
            this.items = items
            // Every row is redrawn for each list, with no diffing.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size
    }

    private inner class ImagesAdapter : ListAdapter<ImageInfo>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(SquareImageView(context, null).apply { scaleType = ImageView.ScaleType.CENTER_CROP }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val imageView = holder.itemView as ImageView
            val image = items[position]
            // Cells are square and a third of the screen width wide (COLUMNS = 3): on a 1080 px
            // wide screen, each image loads at 360 x 360.
            val size = context.resources.displayMetrics.widthPixels / COLUMNS
            // The image is cleared first so a recycled cell does not show the previous image while
            // the new one loads.
            imageView.setImageDrawable(null)
            imageManager.load(image.url).width(size).height(size).into(imageView)
            // The list is captured now, so the viewer opens on the list this cell was bound with
            // even if a later submit replaces items.
            val gallery = items
            imageView.setOnClickListener {
                imageBinder.bindImage(ImageViewerArgs.FACTORY.createForMediaBrowser(viewModel.chatId, image, gallery), imageView)
            }
        }
    }

    private inner class FilesAdapter : ListAdapter<FileMessageData>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                minHeight = DimenUtils.dpToPx(48)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val file = items[position]
            (holder.itemView as TextView).text = file.fileName
            holder.itemView.setOnClickListener { viewModel.openFile(file) }
        }
    }

    private companion object {
        const val COLUMNS = 3
    }
}
