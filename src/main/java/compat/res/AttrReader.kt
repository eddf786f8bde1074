package compat.res

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet

/** Styled-attribute reading under the name TaggedValue kind 8 uses (androidx.core's TypedArrayUtils does the same). */
object AttrReader {
    @JvmStatic
    fun obtainAttributes(res: Resources, theme: Resources.Theme?, attrs: AttributeSet, styleable: IntArray): TypedArray =
        theme?.obtainStyledAttributes(attrs, styleable, 0, 0) ?: res.obtainAttributes(attrs, styleable)
}
