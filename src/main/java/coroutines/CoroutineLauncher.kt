package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * kotlinx.coroutines' launch in the form the ad callbacks call it: [context] null means the
 * scope's own, and [defaults] is the default-argument mask of the call (3 = context and start
 * both default), so the coroutine always starts at once.
 */
object CoroutineLauncher {
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        @Suppress("UNUSED_PARAMETER") defaults: Int
    ): Job = scope.launch(context ?: EmptyCoroutineContext, block = block)
}
