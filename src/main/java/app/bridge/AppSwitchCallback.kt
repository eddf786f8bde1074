package app.bridge

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity

/**
 * The app's part of SwitchCallback.kt, built in its place: that file merges this purchase
 * acknowledgement listener with CameraX internals (library), so it stays out of the build.
 * Kind 1: [target] is the PurchaseActivity whose purchase was acknowledged.
 */
class SwitchCallback(
    val target: Any,
    val kind: Int,
) : AcknowledgePurchaseResponseListener {

    /**
     * billingResult is not read; any response completes the purchase on the activity.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val activity = target as PurchaseActivity
        activity.completePurchase()
    }
}
