/*
 * The same forwarding as ColorCompat under another name; @JvmStatic lets Java call it without
 * INSTANCE.
 */
package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** Colour lookup the level views use (ContextCompat.getColor under the name they call). */
object ColorResolver {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
