/*
 * Only ImageViews added after the listener is set are changed; other children and removals are
 * left alone. CENTER_CROP fills the view by cropping whatever overflows.
 */
package app.ads

import android.view.View
import android.widget.ImageView
import android.view.ViewGroup

/**
 * Watches the native ad's MediaView: an image it adds for the ad's main image keeps its aspect
 * ratio and fills the view.
 */
class HierarchyChangeListener : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View?, child: View?) {
        if (child is ImageView) {
            child.adjustViewBounds = true
            child.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {}
}
