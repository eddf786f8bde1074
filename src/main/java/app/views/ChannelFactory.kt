/*
 * Puts the id first and forwards unchanged. The nullable result means callers must handle a
 * missing id.
 */
package app.views

import android.view.View

/** The hand-made bindings' child lookup (androidx ViewBindings.findChildViewById, id first). */
object ChannelFactory {
    @JvmStatic
    fun findChild(id: Int, rootView: View): View? = views.ChannelFactory.findChildViewById(id, rootView)
}
