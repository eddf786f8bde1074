package a

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * The hand-made bindings' child lookup under the name the screens call it (a.a_2.j): it is
 * androidx ViewBindings.findChildViewById, which searches only the children of [rootView].
 */
object a_2 {
    @JvmStatic
    fun j(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
