/*
 * A static accessor for the context's Coil image loader through Coil's Context.imageLoader
 * extension.
 */
package loaders

import android.content.Context
import coil.ImageLoader
import coil.imageLoader

/** The app's Coil image loader. */
object LoaderProvider {
    @JvmStatic
    fun get(context: Context): ImageLoader = context.imageLoader
}
