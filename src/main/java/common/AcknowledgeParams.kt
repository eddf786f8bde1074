/*
 * Carries a purchase token to Play Billing's acknowledgement call through two equivalent
 * BillingClient extensions.
 */
package common

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient

/**
 * The acknowledgement request as the splash and purchase screens fill it in (a purchase token);
 * [acknowledge] turns it into Play Billing's AcknowledgePurchaseParams.
 */
class AcknowledgeParams(private val kind: Int, private val flag: Boolean) {
    @JvmField
    var token: String? = null

    var purchaseToken: String?
        get() = token
        set(value) {
            token = value
        }

    /**
     * token!! throws NullPointerException when no token was set, so a token must be stored before
     * either extension is called.
     */
    fun build(): AcknowledgePurchaseParams =
        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token!!).build()
}

fun BillingClient.acknowledge(params: AcknowledgeParams, listener: AcknowledgePurchaseResponseListener) =
    acknowledgePurchase(params.build(), listener)

/**
 * The inner call passes AcknowledgePurchaseParams, so it resolves to BillingClient's own method
 * rather than back to this extension.
 */
fun BillingClient.acknowledgePurchase(params: AcknowledgeParams, listener: AcknowledgePurchaseResponseListener) =
    acknowledgePurchase(params.build(), listener)
