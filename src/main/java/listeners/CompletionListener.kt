/*
 * The completion callback of the last-location task, which sends a non-null location into the
 * producer's channel.
 */
package listeners

import android.location.Location
import app.ads.LocationTracker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.channels.ProducerScope

/**
 * The last known location (SuspendBlockContinuation kind 3): a found location is sent before the
 * live updates; none, or a failed task, sends nothing. [kind] is the call site's tag.
 */
class CompletionListener(
    @Suppress("unused") private val kind: Int,
    @Suppress("unused") private val tracker: LocationTracker,
    private val producer: ProducerScope<Any?>
) : OnCompleteListener<Location> {
    override fun onComplete(task: Task<Location>) {
        // The result is read only after isSuccessful, because reading the result of a failed task
        // throws.
        if (task.isSuccessful && task.result != null) {
            // trySend never suspends; if the channel is already closed, the location is dropped.
            producer.trySend(task.result)
        }
    }
}
