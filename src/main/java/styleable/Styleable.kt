package styleable

/** androidx.core's gradient-colour styleables under the names TaggedValue kind 8 uses. */
object Styleable {
    @JvmField
    val GRADIENT: IntArray = androidx.core.R.styleable.GradientColor

    @JvmField
    val ITEM: IntArray = androidx.core.R.styleable.GradientColorItem
}
