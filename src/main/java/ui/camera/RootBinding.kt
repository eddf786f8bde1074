package ui.camera

import android.view.View

/** MainActivity's binding: the inflated activity_main root holding the nav host. */
class RootBinding(val root: View, val layoutKind: Int)
