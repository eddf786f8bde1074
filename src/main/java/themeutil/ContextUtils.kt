package themeutil

import android.content.Context
import com.google.android.material.color.MaterialColors

/** Theme colour lookup the Qibla screen uses (MaterialColors.getColor). */
object ContextUtils {
    /** The colour of theme attribute [attr], or [defaultColor] when the theme lacks it or there is no context. */
    @JvmStatic
    fun getThemeColor(context: Context?, attr: Int, defaultColor: Int): Int =
        if (context == null) defaultColor else MaterialColors.getColor(context, attr, defaultColor)
}
