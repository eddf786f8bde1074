/*
 * Exposes the coroutine suspension marker as a static field for continuation-passing code.
 */
package intrinsics

/** The value a compiled coroutine body returns while it waits (kotlin's COROUTINE_SUSPENDED). */
object SuspendMarker {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
