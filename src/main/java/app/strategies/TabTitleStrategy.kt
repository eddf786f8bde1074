package app.strategies

import app.levelmeter.adapter.BgFragmentAdapter
import com.google.android.material.tabs.TabLayout

/**
 * Names the background catalogue's tabs: tab i shows the sub-category title of page i. The kind
 * argument is the merged lambda class's tag and carries nothing here.
 */
class TabTitleStrategy(
    private val adapter: BgFragmentAdapter,
    @Suppress("unused") private val kind: Int,
) {
    fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = adapter.titleAt(position)
    }
}
