package f5

import android.content.Context
import android.widget.ImageView
import coil.request.ImageRequest

/**
 * Coil's ImageRequest.Builder as the weather screen fills it: [c] is the data (a drawable id),
 * [b] sets the target view and [a] builds the request.
 */
class i_2(private val context: Context) {
    @JvmField
    var c: Any? = null
    private var target: ImageView? = null

    fun b(imageView: ImageView) {
        target = imageView
    }

    fun a(): ImageRequest {
        val builder = ImageRequest.Builder(context).data(c)
        target?.let { builder.target(it) }
        return builder.build()
    }
}
