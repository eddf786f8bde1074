package app.meta

import android.view.View

/**
 * A list row holding two views: the settings description row (heading, sub-heading) and the
 * colour swatch (card, check icon). The kind argument is kept because the callers pass it.
 */
class ToolbarBinding(
    @JvmField val root: View,
    @JvmField val first: View,
    @JvmField val second: View,
    @JvmField val kind: Int
)
