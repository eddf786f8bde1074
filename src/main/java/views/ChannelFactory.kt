package views

import android.view.View

/** androidx.viewbinding.ViewBindings.findChildViewById (not served): the view with [id] under [rootView]. */
object ChannelFactory {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = rootView.findViewById(id)

    @JvmStatic
    fun findView(id: Int, rootView: View): View? = findChildViewById(id, rootView)
}
