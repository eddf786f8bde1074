/*
 * Connects connectivity callbacks and the catalogue fetch to the coroutine code. NetworkWatcher
 * turns network events into true or false on a producer channel, and fetch calls the suspend fetch
 * with a supplied continuation.
 */
package remote

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope

/**
 * The connectivity flow's callback (SuspendBlockContinuation kind 18): a network that becomes
 * available sends true, a lost one false.
 */
class NetworkWatcher(private val producer: ProducerScope<Any?>) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // trySend never suspends the callback thread; if the channel cannot take the value, the
        // value is dropped.
        producer.trySend(true)
    }

    override fun onLost(network: Network) {
        // Sends false for any lost network this callback is told about.
        producer.trySend(false)
    }
}

/** The backgrounds catalogue service as the fetch body names it. */
typealias RemoteSource = app.api.ApiInterface

/** Its fetch from a compiled coroutine body: [continuation] gets the list. */
@Suppress("UNCHECKED_CAST")
fun app.api.ApiInterface.fetch(continuation: kotlin.coroutines.Continuation<*>): Any? {
    val call: suspend (app.api.ApiInterface) -> Any? = { it.fetch() }
    // The suspend lambda is invoked as a two-argument function, receiver plus continuation, so the
    // result is either the list or the coroutine suspension marker for the caller to handle.
    return (call as Function2<Any?, kotlin.coroutines.Continuation<*>, Any?>).invoke(this, continuation)
}
