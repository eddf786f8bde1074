/*
 * Concatenates two nullable strings; for example, join(null, "x") gives "nullx".
 */
package text

/** String joining as compiled string templates do it: a null part prints "null". */
object TextUtil {
    @JvmStatic
    fun join(first: String?, second: String?): String = first + second
}
