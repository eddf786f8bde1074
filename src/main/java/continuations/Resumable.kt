package continuations

/** A coroutine continuation as compiled coroutine bodies hold it. */
typealias Resumable = kotlin.coroutines.Continuation<Any?>
