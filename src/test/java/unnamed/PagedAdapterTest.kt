package unnamed

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The image viewer's pager (PagedList under PagedAdapter): the first page is asked for at once;
 * reading near the end of what is loaded asks for the page after the last item's key, and a page
 * that says there is no more ends the paging in that direction.
 */
@RunWith(RobolectricTestRunner::class)
class PagedAdapterTest {

    /** Numbers as pages: what was asked, and the callbacks to answer. */
    private class Numbers : DataSource<Int, Int> {
        val asked = mutableListOf<String>()
        var pending: DataSource.LoadCallback<Int>? = null

        override fun getKey(item: Int): Int = item

        override fun loadInitial(callback: DataSource.LoadCallback<Int>) {
            asked += "initial"
            pending = callback
        }

        override fun loadAfter(key: Int, count: Int, callback: DataSource.LoadCallback<Int>) {
            asked += "after $key $count"
            pending = callback
        }

        override fun loadBefore(key: Int, count: Int, callback: DataSource.LoadCallback<Int>) {
            asked += "before $key $count"
            pending = callback
        }

        override fun invalidate() {
        }

        fun answer(items: List<Int>, hasPrevious: Boolean, hasNext: Boolean) {
            pending!!.onResult(DataSource.LoadResult(items, hasPrevious, hasNext))
            ShadowLooper.idleMainLooper()
        }
    }

    private class Pages(list: PagedList<Int, Int>) : PagedAdapter<Int, Int, RecyclablePagerAdapter.ViewHolder>(list) {
        override fun onCreateViewHolder(container: ViewGroup) = RecyclablePagerAdapter.ViewHolder(View(container.context))

        override fun onBindViewHolder(holder: RecyclablePagerAdapter.ViewHolder, position: Int) {
            holder.view.tag = getItem(position)
        }
    }

    @Test
    fun readingNearTheEndLoadsThePageAfterUntilThereIsNoMore() {
        val numbers = Numbers()
        val adapter = Pages(PagedList(numbers, Handler(Looper.getMainLooper()), 10, 5, 0L))
        assertEquals(listOf("initial"), numbers.asked)
        assertEquals(0, adapter.itemCount)

        // The first page: nothing before it, more after it.
        numbers.answer((0..9).toList(), hasPrevious = false, hasNext = true)
        assertEquals(10, adapter.itemCount)

        // Far from the end nothing more is asked; within five of it the next page is.
        adapter.getItem(3)
        assertEquals(listOf("initial"), numbers.asked)
        adapter.getItem(7)
        assertEquals(listOf("initial", "after 9 10"), numbers.asked)
        numbers.answer((10..14).toList(), hasPrevious = true, hasNext = false)
        assertEquals((0..14).toList(), adapter.data)

        // No more after the last page, none before the first: reading at either end asks nothing.
        adapter.getItem(14)
        adapter.getItem(0)
        assertEquals(listOf("initial", "after 9 10"), numbers.asked)

        // The pager shows the pages: a page's view is bound to its item.
        val pager = androidx.viewpager.widget.ViewPager(RuntimeEnvironment.getApplication())
        val page = adapter.instantiateItem(pager, 12) as View
        assertEquals(12, page.tag)
    }
}
