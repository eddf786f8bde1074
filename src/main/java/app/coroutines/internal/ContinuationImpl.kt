/*
 * A continuation base that keeps its coroutine context and caches the continuation produced by the
 * context's interceptor. intercepted() asks the interceptor at most once per instance.
 * releaseIntercepted() hands that wrapper back and leaves the CompletedContinuation marker in the
 * cache.
 */
package app.coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuation(completion) {
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * When the context has no interceptor, the cache holds this object itself.
     */
    fun intercepted(): Continuation<Any?> {
        return intercepted ?: (context[ContinuationInterceptor]
            ?.interceptContinuation(this)
            ?: this)
            .also { intercepted = it }
    }

    /**
     * The release call happens only when the interceptor actually wrapped this object. The !!
     * expects that interceptor to still be in the context.
     */
    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
