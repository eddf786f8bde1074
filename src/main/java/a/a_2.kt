package a

import android.view.View
import android.view.ViewGroup

/**
 * The hand-made bindings' child lookup under the name the screens call it (a.a_2.j): it is
 * androidx ViewBindings.findChildViewById, which searches only the children of [rootView].
 */
object a_2 {
    @JvmStatic
    fun j(id: Int, rootView: View): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<View>(id)
            if (view != null) return view
        }
        return null
    }
}
