/*
 * A single-method interface: invoke runs one deferred step and may return any result or null.
 */
package callbacks

/**
 * A deferred step that an ad flow runs once it is over (HomeActionCallback after the home
 * interstitial closes).
 */
fun interface ResultSupplier {
    fun invoke(): Any?
}
