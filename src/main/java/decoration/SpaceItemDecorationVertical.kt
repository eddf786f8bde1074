/*
 * Adds row spacing from three public fields set after construction; all start at zero, so an unset
 * decoration adds nothing.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for the settings lists: verticalSpacing pixels between rows (and above the first and
 * below the last when includeEdge), horizontalSpacing split over both sides of each row.
 */
class SpaceItemDecorationVertical(@Suppress("UNUSED_PARAMETER") context: Context) : RecyclerView.ItemDecoration() {
    var verticalSpacing = 0
    var horizontalSpacing = 0
    var includeEdge = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // Odd horizontal spacing drops a pixel: 15 gives 7 on each side.
        outRect.left = horizontalSpacing / 2
        outRect.right = horizontalSpacing / 2
        if (includeEdge) {
            // With edges, only the first row gets a top and every row a bottom, so each gap and
            // both ends get one full spacing.
            if (position == 0) outRect.top = verticalSpacing
            outRect.bottom = verticalSpacing
        } else {
            // Without edges each gap is split: spacing 16 gives 8 below one row and 8 above the
            // next, and the ends get none.
            if (position > 0) outRect.top = verticalSpacing / 2
            if (position < count - 1) outRect.bottom = verticalSpacing / 2
        }
    }
}
