package app.tabs

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.strategies.TabTitleStrategy
import com.google.android.material.tabs.TabLayout

/**
 * Keeps a TabLayout's tabs in step with a ViewPager2's pages, as material's TabLayoutMediator does;
 * LoadDataCoroutine kind 0 attaches it step by step (callbacks, listener, adapter observer).
 */
class TabLayoutMediatorHelper(
    val tabLayout: TabLayout,
    val viewPager: ViewPager2,
    private val strategy: TabTitleStrategy,
) {
    var attached = false
    var adapter: RecyclerView.Adapter<*>? = null

    /** Rebuilds one tab per page and selects the pager's current page. */
    fun populateTabs() {
        tabLayout.removeAllTabs()
        val pages = adapter ?: return
        for (position in 0 until pages.itemCount) {
            val tab = tabLayout.newTab()
            strategy.configureTab(tab, position)
            tabLayout.addTab(tab, false)
        }
        if (pages.itemCount > 0) {
            val current = minOf(viewPager.currentItem, tabLayout.tabCount - 1)
            if (current != tabLayout.selectedTabPosition) tabLayout.selectTab(tabLayout.getTabAt(current))
        }
    }
}
