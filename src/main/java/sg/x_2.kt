package sg

/** The Morse screen's name for a coroutine dispatcher. */
typealias x_2 = kotlinx.coroutines.CoroutineDispatcher
