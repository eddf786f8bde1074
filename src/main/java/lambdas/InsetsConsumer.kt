/*
 * A (Boolean) -> Unit object that can be passed wherever the keyboard callback is required.
 */
package lambdas

/**
 * The keyboard-visibility callback applyEdgeToEdge hands to InsetsListener (kind 12); the screens
 * that use it have nothing to do when the keyboard shows or hides.
 */
class InsetsConsumer(private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(keyboardVisible: Boolean) {}
}
