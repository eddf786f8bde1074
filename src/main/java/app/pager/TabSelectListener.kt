package app.pager

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/**
 * Turns the pager to the page of a tab the user selects. The kind argument is the merged listener
 * class's tag and carries nothing here.
 */
class TabSelectListener(
    private val viewPager: ViewPager2,
    @Suppress("unused") private val kind: Int,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager.setCurrentItem(tab.position, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
