package app.bridge

/* Imports of the CameraX branches below (library), not compiled:
import app.callbacks2.c_2
*/
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
/* As above:
import la.s_2
import app.camera2.l_2
import y0.r_2
*/

/**
 * Shared callback whose behaviour depends on [target] and, for
 * [attachCompleter], on [kind].
 */
class SwitchCallback(
    val target: Any,
    val kind: Int,
/* The CameraX AsyncFunction and future-resolver interfaces serve the library branches below; not compiled:
) : l0.a_2, y5.a_2, CallbackToFutureAdapter.Resolver<Any?> {
*/
) : y5.a_2 {

    /* CameraX future transform (library: c_2 and s_2 are not on the class path); not compiled:
    /**
     * Target must be a c_2 whose result is an s_2, or the casts throw.
     */
    override fun apply(param: Any?): s_2 {
        return (target as c_2).invoke(param) as s_2
    }
    */

    /**
     * billingResult is not read; any response completes the purchase on the activity.
     */
    override fun c(billingResult: y5.f_2) {
        val activity = target as PurchaseActivity
        val defaultValue = PurchaseActivity.DEFAULT_VALUE
        activity.completePurchase()
    }

    /* CameraX TextureViewImpl / capture-request completers (library: r_2 and l_2 are not on the class path); not compiled:
    /**
     * Kind 2 treats target as r_2; every other kind treats it as l_2, so a mismatched target
     * throws ClassCastException.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (kind) {
            2 -> {
                // Hand the completer to the texture view and return its tag
                (target as r_2).k.set(completer)
                "textureViewImpl_waitForNextFrame"
            }
            else -> {
                val requestListener = target as l_2
                requestListener.c = completer
                "RequestCompleteListener[$requestListener]"
            }
        }
    }
    */
}
