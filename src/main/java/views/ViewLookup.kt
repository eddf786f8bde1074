/*
 * Forwards to ChannelFactory, so the root view itself can also match the id.
 */
package views

import android.view.View

/** The hand-made bindings' child lookup (androidx ViewBindings.findChildViewById, id first). */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ChannelFactory.findChildViewById(id, rootView)
}
