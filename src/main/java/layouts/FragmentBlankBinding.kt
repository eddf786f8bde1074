package layouts

import android.widget.FrameLayout

/** R.layout.fragment_blank holds no views of its own; BlankFragment keeps only its root. */
class FragmentBlankBinding(@JvmField val root: FrameLayout)
