/*
 * Injects the premium screen's billing helpers: one SubscriptionHelper over the app preferences,
 * and a ProductsPurchaseHelper built on that same helper, so both share one billing client and
 * product map. The interstitial controller comes from the ad base's appOpenAdController.
 */
package premium

import ads.interstitial.InterstitialSingleController
import app.di.FragmentComponentImpl
import app.location.BaseAdFragment
import app.prefs.AppPrefs
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.premium.PremiumFragment
import purchase.ProductsPurchaseHelper
import subscription.SubscriptionHelper

/**
 * Base of the premium screen: BaseAdFragment, plus its billing helpers and the interstitial
 * controller it shows on close.
 */
abstract class PremiumBaseFragment : BaseAdFragment() {
    /**
     * Returns the very controller the ad base holds, not a separate one.
     */
    fun interstitialAdManager(): InterstitialSingleController = appOpenAdController

    override fun injectFields() {
        if (injected) return
        super.injectFields()
        val component = generatedComponent() as FragmentComponentImpl
        val fragment = this as PremiumFragment
        // A fresh helper is made per injection; the guard above keeps it to one per fragment
        // instance.
        val subscriptionHelper = SubscriptionHelper(component.singletonComponent.appPrefsProvider.get() as AppPrefs)
        fragment.subscriptionHelper = subscriptionHelper
        // The billing client builder is given the application context, not the activity.
        fragment.productsPurchaseHelper =
            ProductsPurchaseHelper(component.activityComponent.activity.applicationContext, subscriptionHelper)
    }
}
