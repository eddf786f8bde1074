package functions

/** A two-argument function as compiled coroutine bodies are invoked: (receiver, continuation). */
typealias TwoArgFunction = Function2<Any?, Any?, Any?>
