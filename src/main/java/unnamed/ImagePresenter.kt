package unnamed

import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

/**
 * Joins the viewer's pages to its pager once the first images are there (ImageViewer attaches it
 * lazily): from then on the action bar shows on top of the pages.
 */
class ImagePresenter(private val adapter: ImageViewerAdapter, private val actionBar: ViewGroup) {
    private var pager: ViewPager? = null

    fun isAttached(): Boolean = pager != null

    fun attach(pager: ViewPager) {
        check(pager.adapter == null || pager.adapter === adapter) { "the pager shows other pages" }
        this.pager = pager
        actionBar.bringToFront()
    }
}
