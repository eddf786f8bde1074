/*
 * Wraps a SuspendBlockContinuation so that it can go wherever a suspend function value is
 * expected. Both constructors forward their arguments unchanged, and invoke delegates to the
 * wrapped body.
 */
package androidx.lifecycle

import kotlin.coroutines.Continuation

/**
 * The name the app's call sites (Kotlin and Java) use for [SuspendBlockContinuation]: the same
 * constructors and kinds, run by that class, so there is one implementation. As a suspend function
 * type it is passed straight to callbackFlow, flow, launch or collectLatest (or invoked from a
 * suspend body); [R] is what the call site expects back (Unit).
 */
class k_2<R> : suspend (Any?) -> R {
    /**
     * This is the single delegate. Its result is cast unchecked to R, so a body returning another
     * type fails only where the caller uses that value.
     */
    private val body: SuspendBlockContinuation

    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Int) {
        body = SuspendBlockContinuation(first, second, completion, kind)
    }

    constructor(second: Any?, completion: Continuation<*>?, kind: Int) {
        body = SuspendBlockContinuation(second, completion, kind)
    }

    /** Runs the body of its kind with the coroutine's receiver or value, as a fresh copy each time. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?): R = (body as suspend (Any?) -> Any?).invoke(value) as R
}
