package decor

import android.view.View

/** The decor view handed to the insets controllers (WindowInsetsControllerCompat takes the view itself). */
class ComponentFactory(@JvmField val view: View)
