/*
 * A static forward to ContextCompat.getColor that Java can call; an unknown id throws
 * Resources.NotFoundException.
 */
package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** ContextCompat.getColor under the name AdUtils calls. */
object ColorCompat {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
