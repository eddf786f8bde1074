/*
 * Lets code that holds a ProducerScope and a raw Continuation call awaitClose without itself being
 * a suspend function.
 */
package android.support.v4.media.session

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/** kotlinx.coroutines' awaitClose under the name SuspendBlockContinuation's flow bodies call it by. */
object a_2 {
    /**
     * Suspends [producer]'s body until the flow is closed, then runs [cleanup]; [continuation] is
     * the compiled body, resumed afterwards.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(producer: ProducerScope<*>, cleanup: () -> Any?, continuation: Continuation<*>): Any? {
        val call: suspend (ProducerScope<*>) -> Unit = { it.awaitClose { cleanup() } }
        // On the JVM a one-parameter suspend lambda is also a Function2 of that parameter and a
        // Continuation. Invoking it this way returns either the result or the suspension marker,
        // which the caller must pass up unchanged.
        return (call as Function2<Any?, Continuation<*>, Any?>).invoke(producer, continuation)
    }
}
