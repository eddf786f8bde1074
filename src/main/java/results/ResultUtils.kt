/*
 * Unwraps a coroutine result: a failure throws its exception, and a success returns nothing.
 */
package results

/** Result helpers of compiled coroutine bodies. */
object ResultUtils {
    /** Rethrows the failure a body was resumed with; a success passes. */
    @JvmStatic
    fun throwOnFailure(result: Result<Any?>) {
        // The value is discarded; only the throw on failure matters.
        result.getOrThrow()
    }
}
