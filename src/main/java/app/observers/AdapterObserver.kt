package app.observers

import androidx.recyclerview.widget.RecyclerView
import app.tabs.TabLayoutMediatorHelper

/**
 * Rebuilds the tabs whenever the pager's adapter data changes. The kind argument is the merged
 * observer class's tag and carries nothing here.
 */
class AdapterObserver(
    private val mediator: TabLayoutMediatorHelper,
    @Suppress("unused") private val kind: Int,
) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() = mediator.populateTabs()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = mediator.populateTabs()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = mediator.populateTabs()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = mediator.populateTabs()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = mediator.populateTabs()
}
