/*
 * Runnable that updates a dots indicator according to mode. Every mode except 1 just calls
 * refreshDots. Mode 1 brings the dot views in line with the pager's page count, then recolors and
 * resizes them. It then replaces the pager's page-change listener with a new one.
 */
package app.dots

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import views.DotViewUtils

class DotsRefreshTask(private val owner: BaseDotsIndicator, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> this.owner.refreshDots()
            1 -> {
                // Bring the number of dots in line with the pager's page count, then restyle them
                val baseIndicator = this.owner
                val list = baseIndicator.dots
                if (list.size < baseIndicator.pager!!.count) {
                    // Adds only the shortfall, so 3 dots and 5 pages adds 2.
                    baseIndicator.addDots(baseIndicator.pager!!.count - list.size)
                } else if (list.size > this.owner.pager!!.count) {
                    val removeCount = list.size - owner.pager!!.count
                    // Each pass removes the last child view and the last list entry together, so
                    // both shrink in step; 6 dots and 4 pages removes 2 of each.
                    for (i in 0 until removeCount) {
                        val linearLayout = (this.owner as DotsIndicator).linearLayout
                        linearLayout.removeViewAt(linearLayout.childCount - 1)
                        list.removeAt(list.size - 1)
                    }
                }
                this.owner.refreshDotsColors()
                for (dot in list) {
                    // Widths are set after the count changes, so newly added dots also get the
                    // current dotsSize.
                    DotViewUtils.setWidth(this.owner.dotsSize.toInt(), dot)
                }
                if (baseIndicator.pager!!.isNotEmpty) {
                    baseIndicator.pager!!.removeOnPageChangeListener()
                    // The new listener starts with both last positions at -1.
                    val listener = DotsPageListener(0)
                    listener.indicator = this.owner as DotsIndicator
                    listener.lastLeftPosition = -1
                    listener.lastRightPosition = -1
                    baseIndicator.pager!!.addOnPageChangeListener(listener)
                    // Calling onPageScrolled at offset zero lets the new listener handle the
                    // current item at once instead of waiting for the next scroll.
                    listener.onPageScrolled(baseIndicator.pager!!.currentItem, 0.0f)
                }
            }

            2 -> this.owner.refreshDots()
            else -> this.owner.refreshDots()
        }
    }
}
