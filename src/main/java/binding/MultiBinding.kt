package binding

import android.view.View

/**
 * A background tile of R.layout.compass_background_single_items (CompassBgAdapter): the card root
 * and the four views the adapter binds, in its order (image, default button, card, lock). The kind
 * argument is kept because the caller passes it.
 */
class MultiBinding(
    @JvmField val root: View,
    @JvmField val firstView: View,
    @JvmField val secondView: View,
    @JvmField val thirdView: View,
    @JvmField val fourthView: View,
    @JvmField val kind: Int
)
