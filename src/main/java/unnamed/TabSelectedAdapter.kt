package unnamed

import com.google.android.material.tabs.TabLayout

/** Hands each newly selected tab to [onSelected]; unselected and reselected tabs are ignored. */
internal class TabSelectedAdapter(private val onSelected: (TabLayout.Tab) -> Unit) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = onSelected(tab)

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
