/*
 * Routes one callback to one of three jobs, chosen by kind. Kind 0 completes a
 * CallbackToFutureAdapter completer from a finished Deferred. Kind 1 signals a channel when a
 * reported file name matches the watched file. Any other kind passes the cause to a callback,
 * closes the channel and fails whatever is still queued in it.
 */
package app.datastore

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.trySendBlocking

/**
 * Each branch casts receiver and context to the types it needs, so a kind paired with the wrong
 * objects throws ClassCastException.
 */
class ScopeCancelHandler(val kind: Int, val receiver: Any, val context: Any) : (Any?) -> Unit {

    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // Completes the future with the outcome of the finished job
                val cause = arg as Throwable?
                val completer = receiver as CallbackToFutureAdapter.Completer<Any?>
                if (cause != null) {
                    // A CancellationException cancels the future instead of failing it, so
                    // consumers see it as cancelled rather than as an error.
                    if (cause is CancellationException) {
                        completer.setCancelled()
                    } else {
                        completer.setException(cause)
                    }
                } else {
                    // getCompleted throws IllegalStateException unless the Deferred has already
                    // completed.
                    val job = context as Deferred<*>
                    completer.set(job.getCompleted())
                }
            }
            1 -> {
                // Signals the channel when the changed file is the watched one
                if (arg as String? == (receiver as File).name) {
                    (context as SendChannel<Unit>).trySendBlocking(Unit)
                }
            }
            else -> {
                val cause = arg as Throwable?
                (receiver as (Throwable?) -> Unit).invoke(cause)
                // The channel is closed first, so no new message can arrive while the loop below
                // empties it.
                val channel = (context as o4.g_2).d as Channel<*>
                channel.close(cause)
                // Fails every message that is still queued
                while (true) {
                    // tryReceive fails once the channel is empty, and getOrNull then returns null
                    // and ends the loop; a null cause becomes the CancellationException below.
                    val message = channel.tryReceive().getOrNull() ?: break
                    (message as m2.m0_2).b.completeExceptionally(
                        cause ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                    )
                }
            }
        }
    }
}
