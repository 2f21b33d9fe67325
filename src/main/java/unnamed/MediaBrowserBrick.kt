/*
 * Drives a tabbed media browser: a ViewPager2 with linked tabs and a search field that only
 * searchable tabs can open. The text in the search field feeds viewModel.searchQuery, and page
 * changes feed viewModel.selectedTab. Views are wired in onCreate, and the page callback is
 * removed in onDestroy. On configuration changes the pager is nudged so it redraws at the same
 * page.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.math.max

class MediaBrowserBrick(
  override val ui: MediaBrowserUi,
  private val viewModel: MediaBrowserViewModel,
  private val context: Context,
  pagerAdapter: MediaBrowserPagerAdapter,
  private val router: MessengerRouter,
  arguments: BrickContext
) : UiBrick<MediaBrowserUi>() {

  private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) = this@MediaBrowserBrick.onPageSelected(position)
  }

  init {
    ui.viewPager.adapter = pagerAdapter
    ui.viewPager.offscreenPageLimit = 1
    increaseTouchSlop(ui.viewPager)
    // The starting page is the ordinal of the tab passed in the arguments.
    ui.viewPager.currentItem = arguments.getTab().ordinal
  }

  private fun setUpViews(): Unit = with(ui) {
    TabLayoutMediator(
      tabLayout,
      viewPager
    ) { tab, position -> tab.text = MediaBrowserTabs[position].title(context) }.attach()

    backButton.setOnClickListener {
      // Back closes an open search first, and only otherwise navigates away.
      if (searchInput.visibility == View.VISIBLE) {
        hideSearch()
      } else {
        router.goBack()
      }
    }
    searchButton.setOnClickListener {
      showSearchField()
    }
    searchInput.setOnBackClickListener {
      hideSearch()
    }

    searchInput.observeText { _, text ->
      clearButton.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
      // Blank text clears the query to null. Otherwise the query is trimmed, so "  cat " becomes
      // "cat".
      viewModel.searchQuery.value = if (text.isNullOrBlank()) null else text.trim().toString()
    }

    clearButton.bindOnClick {
      searchInput.text.clear()
    }

    viewPager.registerOnPageChangeCallback(pageChangeListener)

    // Registering the callback does not report the page already shown. This call applies the tab
    // state for it once.
    onPageSelected(viewPager.currentItem)
  }

  override fun onCreate() {
    super.onCreate()
    setUpViews()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    refreshPagerPosition()
  }

  override fun onDestroy() {
    super.onDestroy()
    ui.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
  }

  /**
   * Returns false when search is already hidden, so the search field's back handler reports
   * whether it acted. INVISIBLE keeps the button's space, unlike GONE.
   */
  private fun hideSearch(): Boolean {
    if (!isSearchVisible()) return false
    ui.searchInput.hideKeyboard()
    ui.searchInput.text.clear()
    ui.searchInput.visibility = View.GONE
    ui.tabLayout.visibility = View.VISIBLE
    ui.searchButton.visibility =
        if (isTabSearchable(ui.viewPager.currentItem)) View.VISIBLE else View.INVISIBLE
    return true
  }

  private fun showSearchField() {
    ui.searchInput.visibility = View.VISIBLE
    ui.tabLayout.visibility = View.INVISIBLE
    ui.searchButton.visibility = View.INVISIBLE
  }

  private fun isSearchVisible() = ui.searchInput.visibility == View.VISIBLE

  private fun onPageSelected(position: Int) {
    val canSearch = isTabSearchable(position)
    viewModel.selectedTab.value = position
    ui.searchButton.visibility = if (canSearch) View.VISIBLE else View.INVISIBLE
    ui.searchInput.hint = MediaBrowserTabs[position].searchHint(context)
    // Switching to a tab that is not searchable closes any open search.
    if (!canSearch) {
      hideSearch()
    }
  }

  private fun refreshPagerPosition() {
    val ui = ui
    // The callback is detached so the temporary page jump below does not update selectedTab or
    // close search.
    ui.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
    val selected = ui.viewPager.currentItem
    // Jumps to the previous page and back without animation to force the pager to re-lay out. With
    // selected 0, max gives 0, so both calls target the same page.
    ui.viewPager.setCurrentItem(max(0, selected - 1), false)
    ui.viewPager.setCurrentItem(selected, false)
    ui.tabLayout.setScrollPosition(selected, 0f, true)
    ui.viewPager.registerOnPageChangeCallback(pageChangeListener)
  }

  private fun isTabSearchable(position: Int) = MediaBrowserTabs[position].isSearchable

  // Reflectively multiplies the touch slop of the pager's inner RecyclerView by four.
  private fun increaseTouchSlop(pager: ViewPager2) {
    val pagerClass = ViewPager2::class.java
    val viewPagerField = pagerClass.getDeclaredField("mRecyclerView")
    viewPagerField.isAccessible = true
    val recyclerView = viewPagerField[pager] as RecyclerView
    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField[recyclerView] as Int
    touchSlopField[recyclerView] = touchSlop * 4
    viewPagerField.isAccessible = false
    touchSlopField.isAccessible = false
  }
}
