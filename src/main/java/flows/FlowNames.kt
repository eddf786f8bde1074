/*
 * Each helper wraps the real suspend call in a suspend lambda, casts it to Function2 and invokes
 * it with the caller's continuation. This relies on a one-argument suspend lambda compiling to a
 * function of two arguments.
 */
package flows

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

/*
 * kotlinx.coroutines flow types and calls under the names SuspendBlockContinuation's bodies use.
 * The calls take the calling body as an explicit continuation, as compiled coroutine code does,
 * and return COROUTINE_SUSPENDED while they wait.
 */

/** The collector a flow body emits into. */
typealias Collector = FlowCollector<Any?>

/** A screen's premium state. */
typealias StateSource = Flow<Boolean>

/** Emits [value] from a compiled coroutine body. */
@Suppress("UNCHECKED_CAST")
fun FlowCollector<Any?>.emit(value: Any?, continuation: Continuation<*>): Any? {
    val call: suspend (Any?) -> Unit = { emit(it) }
    // Returns Unit if emit finishes at once; otherwise the caller's continuation is resumed with
    // Unit once it does.
    return (call as Function2<Any?, Continuation<*>, Any?>).invoke(value, continuation)
}

object FlowOps {
    /** collectLatest of [flow] into [action] (a `suspend (T) -> Unit`) from a compiled body. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun collectLatest(flow: Flow<*>, action: Any, continuation: Continuation<*>): Any? {
        // collectLatest cancels the running action when a newer value arrives, so the action may
        // not finish for every value.
        val call: suspend (Flow<Any?>) -> Unit = { it.collectLatest(action as suspend (Any?) -> Unit) }
        return (call as Function2<Any?, Continuation<*>, Any?>).invoke(flow, continuation)
    }
}
