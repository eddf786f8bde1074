/*
 * Decides which controller shows an interstitial before a caller's next step. It wraps onComplete
 * in AdClosedListener objects that ignore onAdShowing, so the caller learns only when to continue.
 * The splash controller is used only while its ad is loaded and its shown flag is false; every
 * other request goes to the single controller's counter flow.
 */
package ads.interstitial

import androidx.fragment.app.FragmentActivity
import app.prefs.AppPrefs
import com.bumptech.glide.AppFlags

class InterstitialManager(
    private val pref: AppPrefs, private val interstitialSplashController: InterstitialSplashController,
    private val interstitialSingleController: InterstitialSingleController
) {
    /**
     * An unshown preloaded splash ad is preferred. Otherwise the counter flow runs with AppFlags.backInterCounter as
     * its threshold. A false isWifi makes either path call onComplete without showing.
     */
    fun showInterstitial(
        activity: FragmentActivity,
        adKeyCounter: String,
        isWifi: Boolean,
        dialog: String,
        onComplete: () -> Unit
    ) {
        try {
            if (!interstitialSplashController.shown && interstitialSplashController.ad != null) {
                interstitialSplashController.showOrLoad(activity, object : AdClosedListener {
                    override fun onAdClosed() {
                        onComplete()
                    }

                    override fun onAdShowing() {
                    }
                }, dialog, isWifi)
            } else {
                interstitialSingleController.showWithCounter(
                    activity,
                    isWifi,
                    object : AdClosedListener {
                        override fun onAdClosed() {
                            onComplete()
                        }

                        override fun onAdShowing() {
                        }
                    },
                    adKeyCounter,
                    AppFlags.backInterCounter.toLong(),
                    dialog
                )

            }
        } catch (e: Exception) {
            // A throw from either controller during the call still releases the caller here.
            onComplete()
        }

    }
}
