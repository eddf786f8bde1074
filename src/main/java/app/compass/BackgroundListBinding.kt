package app.compass

import android.view.View

/**
 * The background page's views (layout fragment_bg, a single RecyclerView) under the two slot names
 * BackgroundFragment reads: first for the status-bar styling, second for the adapter. The kind
 * argument is the merged binding class's tag and carries nothing here.
 */
class BackgroundListBinding(@Suppress("UNUSED_PARAMETER") kind: Int, val first: View, val second: View)
