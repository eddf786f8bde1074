/*
 * A static forwarder to Coil.imageLoader, which returns the one process-wide loader and creates it
 * on first use.
 */
package images

import android.content.Context
import coil.Coil
import coil.ImageLoader

/** Coil's shared image loader under the name AdUtils calls. */
object FusedLocationClientHolder {
    @JvmStatic
    fun imageLoader(context: Context): ImageLoader = Coil.imageLoader(context)
}
