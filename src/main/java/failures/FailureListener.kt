/*
 * Passes a failed Play services task on to the channel as a text value.
 */
package failures

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.channels.ProducerScope
import text.TextUtil

/**
 * A failed location-updates request (SuspendBlockContinuation kind 3) is reported on the channel
 * as "Error: <message>", like the body's own failures. [kind] is the call site's tag.
 */
class FailureListener(private val producer: ProducerScope<Any?>, @Suppress("unused") private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // trySend never suspends; if the channel is closed or full, the error is dropped.
        producer.trySend(TextUtil.join("Error: ", e.message))
    }
}
