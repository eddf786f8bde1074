package v4

import android.content.Context
import coil.Coil
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest

/** Coil's app-wide ImageLoader (Coil.imageLoader) under the short name the weather screen calls. */
object a_2 {
    @JvmStatic
    fun a(context: Context): ImageLoader = Coil.imageLoader(context)
}

/** ImageLoader.enqueue under the short name the weather screen calls. */
fun ImageLoader.b(request: ImageRequest): Disposable = enqueue(request)
