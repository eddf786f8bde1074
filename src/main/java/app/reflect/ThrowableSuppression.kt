/*
 * Finds Throwable's public addSuppressed(Throwable) method by reflection, once, when the object is
 * first initialized, and keeps it for callers.
 */
package app.reflect

import java.lang.reflect.Method

object ThrowableSuppression {

    val addSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        // The name, the parameter count and the exact parameter type must all match, and with no
        // match the field is null.
        addSuppressedMethod = methods.firstOrNull {
            it.name == "addSuppressed" &&
                it.parameterTypes.size == 1 &&
                it.parameterTypes[0] == Throwable::class.java
        }
        // The lookup of getSuppressed keeps no result
        for (method in methods) {
            if (method.name == "getSuppressed") {
                break
            }
        }
    }
}
