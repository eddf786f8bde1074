package app.compass

/**
 * The colours and offsets of a gradient (TaggedValue kind 8, after androidx.core's ColorStops):
 * [first] the colours, [second] the offsets or null for evenly spread colours.
 */
class ColorStops private constructor(val first: IntArray, val second: FloatArray?) {
    constructor(colors: List<Int>, offsets: List<Float>) : this(colors.toIntArray(), offsets.toFloatArray())

    constructor(startColor: Int, centerColor: Int, endColor: Int) :
        this(intArrayOf(startColor, centerColor, endColor), floatArrayOf(0f, 0.5f, 1f))

    constructor(startColor: Int, endColor: Int) : this(intArrayOf(startColor, endColor), floatArrayOf(0f, 1f))
}
