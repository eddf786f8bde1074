package premium

import ads.interstitial.InterstitialSingleController
import app.location.BaseAdFragment

/** Base of the premium screen: BaseAdFragment, plus the interstitial controller it shows on close. */
abstract class PremiumBaseFragment : BaseAdFragment() {
    fun interstitialAdManager(): InterstitialSingleController = appOpenAdController
}
