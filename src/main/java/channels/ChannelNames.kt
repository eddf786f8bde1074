/*
 * Gives kotlinx.coroutines channel types the names that flow bodies use, and adds two sending
 * helpers. offerValue never suspends. send drives the suspending send for a caller that holds only
 * a raw Continuation.
 */
package channels

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

/*
 * kotlinx.coroutines channel types under the names SuspendBlockContinuation's flow bodies use.
 */

/** The producer a callbackFlow body runs in. */
typealias Producer = ProducerScope<Any?>

/** The same producer, when the body reaches for its channel. */
typealias ProducerCoroutine = ProducerScope<Any?>

/** A channel a body sends into. */
typealias SendPort = SendChannel<Any?>

/** Offers a value without suspending; a full or closed channel drops it (trySend). */
fun SendChannel<Any?>.offerValue(value: Any?) {
    // The ChannelResult is discarded, so the caller is never told that an offer failed.
    trySend(value)
}

/**
 * Sends [value] from a compiled coroutine body: [continuation] is the body, resumed when the send
 * is done. Returns COROUTINE_SUSPENDED while it waits.
 */
@Suppress("UNCHECKED_CAST")
fun SendChannel<Any?>.send(value: Any?, continuation: kotlin.coroutines.Continuation<*>): Any? {
    // A suspend lambda of one argument can also be called as a plain function whose last argument
    // is the Continuation. The next line calls it that way, so send runs under the given
    // continuation.
    val call: suspend (Any?) -> Unit = { send(it) }
    return (call as Function2<Any?, kotlin.coroutines.Continuation<*>, Any?>).invoke(value, continuation)
}
