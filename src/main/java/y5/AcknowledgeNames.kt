/*
 * Bridges Play Billing's acknowledgement listener to an interface whose one abstract method is c,
 * with f_2 naming BillingResult.
 */
package y5

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult

/*
 * Play Billing's acknowledgement types under the short names app.bridge.SwitchCallback implements
 * and reads (its answer method is named c there).
 */

/** The store's answer to a purchase acknowledgement, handed on to [c]. */
interface a_2 : AcknowledgePurchaseResponseListener {
    fun c(billingResult: f_2)

    /**
     * Implementers write only c; the listener callback hands every result to it.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) = c(billingResult)
}

typealias f_2 = BillingResult
