/*
 * Puts coroutine types, the Job context key and delay under the names the continuation bodies
 * call.
 */
package async

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/*
 * kotlinx.coroutines scope and job types and calls under the names SuspendBlockContinuation's
 * bodies use.
 */

typealias Scope = CoroutineScope

typealias ActiveJob = Job

/** The scope's context. */
fun CoroutineScope.context(): CoroutineContext = coroutineContext

object JobKeys {
    /** The key of the Job element of a coroutine context. */
    @JvmField
    val JOB: CoroutineContext.Key<Job> = Job
}

object Coroutines {
    /** kotlinx.coroutines.delay from a compiled body: [continuation] resumes after [millis]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun delay(millis: Long, continuation: Continuation<*>): Any? {
        // The suspend lambda is invoked as a two-argument function with the caller's continuation.
        // It therefore returns COROUTINE_SUSPENDED while waiting, or Unit if no suspension
        // happened.
        val call: suspend (Long) -> Unit = { kotlinx.coroutines.delay(it) }
        return (call as Function2<Any?, Continuation<*>, Any?>).invoke(millis, continuation)
    }
}
