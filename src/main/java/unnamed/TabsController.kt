package unnamed

import android.app.Activity
import android.content.SharedPreferences
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.yandex.messaging.R

/**
 * The tabs of the chat input's panel: the emoji page (once the emoji font is there) and the brick's
 * page (the stickers), in a pager under their titles in the app's medium font. The tab last chosen is
 * kept in the preferences and chosen again when the pages change.
 */
class TabsController(
    private val activity: Activity,
    private val preferences: SharedPreferences,
    private val pager: ViewPager,
    private val tabs: TabLayout,
    private val typefaces: AppTypefaces,
) {
    private class Page(val view: View, val title: Int, val key: String)

    private var emojiContent: View? = null
    private var brickContent: View? = null
    private val pages = ArrayList<Page>()
    private val adapter = Adapter()

    init {
        pager.adapter = adapter
        tabs.setupWithViewPager(pager)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pages.getOrNull(position)?.let { preferences.edit().putString(KEY_TAB, it.key).apply() }
            }
        })
    }

    fun setEmojiContent(view: View) {
        emojiContent = view
        update()
    }

    fun setBrickContent(view: View) {
        brickContent = view
        update()
    }

    private fun update() {
        val shown = listOfNotNull(
            emojiContent?.let { Page(it, R.string.messaging_ui_panel_emoji, "emoji") },
            brickContent?.let { Page(it, R.string.messaging_ui_panel_stickers, "stickers") },
        )
        if (shown.map { it.view } == pages.map { it.view }) return
        pages.clear()
        pages.addAll(shown)
        // The tab layout makes its tabs again from the adapter's titles.
        adapter.notifyDataSetChanged()
        for (i in pages.indices) {
            tabs.getTabAt(i)?.customView = TextView(activity).apply {
                setText(pages[i].title)
                typeface = typefaces.getMediumFont()
                gravity = Gravity.CENTER
            }
        }
        val last = pages.indexOfFirst { it.key == preferences.getString(KEY_TAB, null) }
        if (last >= 0) pager.currentItem = last
    }

    private inner class Adapter : PagerAdapter() {
        override fun getCount(): Int = pages.size

        override fun getPageTitle(position: Int): CharSequence = activity.getString(pages[position].title)

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pages[position].view
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }

        override fun isViewFromObject(view: View, item: Any): Boolean = view === item

        /** A page is found again by its view; one no longer shown goes. */
        override fun getItemPosition(item: Any): Int =
            pages.indexOfFirst { it.view === item }.takeIf { it >= 0 } ?: POSITION_NONE
    }

    private companion object {
        const val KEY_TAB = "emoji_panel_tab"
    }
}
