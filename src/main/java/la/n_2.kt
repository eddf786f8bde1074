package la

import android.content.Context
import com.google.android.material.color.MaterialColors

/** MaterialColors.getColor(context, attr, default) under the short name the weather screen calls. */
object n_2 {
    @JvmStatic
    fun q(context: Context, attr: Int, defaultValue: Int): Int = MaterialColors.getColor(context, attr, defaultValue)
}
