/*
 * View lookup by id that searches a root's whole subtree, root included; findView is a second name
 * for the same call.
 */
package views

import android.view.View

/**
 * The lookup the adapters' and ad layouts' bindings call: the view with [id] in [rootView], the root
 * itself included (rows such as the settings items carry the looked-up id on their root), unlike
 * ViewBindings.findChildViewById.
 */
object ChannelFactory {
    /**
     * Returns null when nothing in the subtree, root included, has the id.
     */
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = rootView.findViewById(id)

    @JvmStatic
    fun findView(id: Int, rootView: View): View? = findChildViewById(id, rootView)
}
