/*
 * Wraps a single item in a read-only, one-element list.
 */
package views

/** Small view and collection helpers under the name the purchase code uses. */
object DotViewUtils {
    @JvmStatic
    fun <T> wrapInList(item: T): List<T> = listOf(item)
}
