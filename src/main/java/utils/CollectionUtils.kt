/*
 * Static firstOrNull: it returns null for an empty list or a null first element.
 */
package utils

/** kotlin.collections.firstOrNull for callers that name it this way. */
object CollectionUtils {
    @JvmStatic
    fun firstOrNull(list: List<*>): Any? = list.firstOrNull()
}
