/*
 * Handles taps on the purchase screen, with the action number given at construction deciding what
 * a tap does. A tap can select the lifetime, monthly or yearly plan, close the activity, start a
 * purchase for the selected plan, or open the privacy screen in one of two modes. The purchase
 * path reads the selected plan and its product from the activity and checks that the billing
 * manager and client exist and report ready. It then builds product parameters, wraps them into
 * flow parameters, and launches the flow on the client with the manager's host activity. A failed
 * check shows the user a short message instead of starting a purchase.
 */
package purchase

import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import app.ads.AdUtils
import com.google.android.gms.internal.play_billing.zzbg
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.privacy.PrivacyFragment
import views.DotViewUtils
import utils.CollectionUtils
import y5.e_2
import y5.j
import y5.k_2
import l1.n_2

class PurchaseClickListener(
    val activity: PurchaseActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // Codes 1 and 2 both select the monthly plan, and 3 and 4 both select the yearly plan,
            // so two different action numbers can lead to the same plan.
            0 -> activity.selectPlan(PlanType.LIFETIME)
            1 -> activity.selectPlan(PlanType.MONTHLY)
            2 -> activity.selectPlan(PlanType.MONTHLY)
            3 -> activity.selectPlan(PlanType.YEARLY)
            4 -> activity.selectPlan(PlanType.YEARLY)
            5 -> activity.finish()
            6 -> {
                // The selected plan decides both the product to buy and whether it goes down the
                // subscription path; only the lifetime plan takes the one-time path.
                val product: k_2?
                val isSubscription: Boolean

                when (activity.selectedPlan) {
                    PlanType.LIFETIME -> {
                        product = activity.lifetimeProduct
                        isSubscription = false
                    }
                    PlanType.YEARLY -> {
                        product = activity.yearlyProduct
                        isSubscription = true
                    }
                    PlanType.MONTHLY -> {
                        product = activity.monthlyProduct
                        isSubscription = true
                    }
                }

                val manager = activity.billingManager
                if (manager != null) {
                    // The host activity is cast to a nullable FragmentActivity, so a null host is
                    // passed unchanged to the launch call.
                    val act: FragmentActivity? = manager.hostActivity as FragmentActivity?
                    val client: y5.c_2? = manager.billingClient as y5.c_2?
                    // The billing client has to be ready before a purchase flow can start
                    if (client != null && (client.y || client.q())) {
                        // A null product for the selected plan skips the purchase and shows
                        // "Product not loaded yet" instead.
                        if (product != null) {
                            if (isSubscription) {
                                // The offer token is field a of the first entry in the product's h
                                // list; when h is null the token stays null.
                                val offerToken =
                                    product.h?.let { offers ->
                                        (CollectionUtils.firstOrNull(offers) as j?)?.a
                                    }

                                // Build the product parameters, preferring the subscription offer token
                                val productParamsBuilder = r2.b_2(27, false)
                                productParamsBuilder.b = product
                                // The token from a() is set first, and the offer token below
                                // overwrites it whenever that one is non-empty, so the offer token
                                // wins if both exist.
                                if (product.a() != null) {
                                    val oneTimeOfferToken: String? = product.a()!!.b
                                    if (oneTimeOfferToken != null) {
                                        productParamsBuilder.c = oneTimeOfferToken
                                    }
                                }
                                if (offerToken != null && offerToken.length != 0) {
                                    if (TextUtils.isEmpty(offerToken)) {
                                        throw IllegalArgumentException("offerToken can not be empty")
                                    }
                                    productParamsBuilder.c = offerToken
                                }
                                // The builder's b was assigned the non-null product just above, so
                                // the requirement named in this message is already met here.
                                zzbg.zzc(
                                    productParamsBuilder.b as k_2?,
                                    "ProductDetails is required for constructing ProductDetailsParams."
                                )
                                // Only one product's parameters go into the flow, so each purchase
                                // covers a single plan.
                                val productParamsList = DotViewUtils.wrapInList(e_2(productParamsBuilder))

                                // Build the billing flow parameters and launch the purchase
                                val flowParamsBuilder = r2.b_2(26, false)
                                flowParamsBuilder.c = n_2()
                                flowParamsBuilder.b = ArrayList(productParamsList)
                                // The client is read again from the manager and null-checked
                                // before the flow is launched with the host activity.
                                val flowParams = flowParamsBuilder.h()
                                val launchClient = manager.billingClient as y5.c_2?
                                if (launchClient != null) {
                                    launchClient.c(act, flowParams)
                                }
                            } else {
                                // Build the product parameters for the one-time purchase
                                val productParamsBuilder = r2.b_2(27, false)
                                productParamsBuilder.b = product
                                // The one-time path matches the subscription path except for the
                                // offer-token lookup, so the only token it sets is the one from
                                // a().
                                if (product.a() != null) {
                                    val oneTimeOfferToken: String? = product.a()!!.b
                                    if (oneTimeOfferToken != null) {
                                        productParamsBuilder.c = oneTimeOfferToken
                                    }
                                }
                                zzbg.zzc(
                                    productParamsBuilder.b as k_2?,
                                    "ProductDetails is required for constructing ProductDetailsParams."
                                )
                                val productParamsList = DotViewUtils.wrapInList(e_2(productParamsBuilder))

                                // Build the billing flow parameters and launch the purchase
                                val flowParamsBuilder = r2.b_2(26, false)
                                flowParamsBuilder.c = n_2()
                                flowParamsBuilder.b = ArrayList(productParamsList)
                                val flowParams = flowParamsBuilder.h()
                                val launchClient = manager.billingClient as y5.c_2?
                                if (launchClient != null) {
                                    launchClient.c(act, flowParams)
                                }
                            }
                        } else {
                            AdUtils.showMessage(
                                activity.getActivityContext(),
                                "Product not loaded yet"
                            )
                        }
                    } else {
                        // Reached when the client is null or both its y flag and q() are false; a
                        // null manager below shows the same message.
                        AdUtils.showMessage(activity.getActivityContext(), "Billing Process not ready yet")
                    }
                } else {
                    AdUtils.showMessage(activity.getActivityContext(), "Billing Process not ready yet")
                }
            }

            7 -> {
                // isConnected() is compared with true, so a null result counts as offline and
                // shows the check-internet message.
                if (activity.internetController.isConnected() == true) {
                    val privacyPolicyFragment = PrivacyFragment().apply {
                        // The only difference between the two privacy actions is isFromTerm: false
                        // here and true in the fallback branch.
                        arguments = bundleOf("isFromTerm" to false)
                    }

                    activity.supportFragmentManager.commit {
                        // The fragment replaces whatever is in containerPremium, and the
                        // transaction is added to the back stack, so pressing back returns to the
                        // previous content instead of closing the activity.
                        replace(R.id.containerPremium, privacyPolicyFragment)
                        addToBackStack(null)
                    }
                } else {
                    AdUtils.showMessage(
                        activity.getActivityContext(),
                        activity.getActivityContext().getString(R.string.check_internet)
                    )
                }
            }

            else -> {
                // Every action number outside 0 through 7 lands here and opens the same fragment
                // with isFromTerm set to true.
                if (activity.internetController.isConnected() == true) {
                    val privacyPolicyFragment = PrivacyFragment().apply {
                        arguments = bundleOf("isFromTerm" to true)
                    }

                    activity.supportFragmentManager.commit {
                        replace(R.id.containerPremium, privacyPolicyFragment)
                        addToBackStack(null)
                    }
                } else {
                    AdUtils.showMessage(
                        activity.getActivityContext(),
                        activity.getActivityContext().getString(R.string.check_internet)
                    )
                }
            }
        }
    }
  }
