package extensions

import android.content.Context
import com.google.android.material.color.MaterialColors

/** A theme colour attribute's value, or [defaultValue] (MaterialColors.getColor). */
fun Context.getColorFromAttr(attr: Int, defaultValue: Int): Int = MaterialColors.getColor(this, attr, defaultValue)
