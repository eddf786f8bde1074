/*
 * loadBanner and the native slots share adsAllowed as their gate and hide as their failure path.
 * When the gate passes, loadBanner builds a fresh AdView at the screen's full width, puts it in
 * the emptied container, shows the container and only then loads. A load failure is the only
 * outcome that reaches the listener, and it hides the container again if the fragment is still
 * attached.
 */
package app.ads

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ads.ConsentManager
import app.di.SingletonComponentImpl
import app.prefs.AppPrefs
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MyApp

/**
 * The screens' bottom banner. Like the native slots it is gated by premium, the remote-config
 * switch [enabled], the network and consent; a banner that is not wanted or does not load leaves
 * the container hidden and runs onFail. The tree names no banner ad unit, so the placement key is
 * what is requested. [screen] names the calling screen; nothing here logs it.
 */
object BannerAdHelper {
    @JvmStatic
    @JvmOverloads
    fun loadBanner(
        fragment: Fragment,
        key: String,
        enabled: Boolean,
        container: ViewGroup,
        screen: String,
        onFail: (() -> Unit)? = null
    ) {
        val activity = fragment.activity
        if (activity == null || !adsAllowed(fragment, enabled)) {
            hide(container, onFail)
            return
        }
        val adView = AdView(activity)
        // Pixels divided by density give the width in dp, truncated: a 1080 px screen at density
        // 2.75 gives 392 dp.
        val widthDp = (activity.resources.displayMetrics.widthPixels / activity.resources.displayMetrics.density).toInt()
        // The anchored adaptive size chooses a height that suits this width in the current
        // orientation.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp))
        adView.setAdUnitId(key)
        adView.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // A failure that arrives after the fragment has left is ignored, and the container
                // stays as it is.
                if (fragment.isAdded) hide(container, onFail)
            }
        })
        // Clearing the container first means a repeated call replaces an earlier banner instead of
        // stacking another beside it.
        container.removeAllViews()
        container.addView(adView)
        // The container is shown before the ad arrives, so it takes up space while the banner
        // loads.
        container.visibility = View.VISIBLE
        adView.loadAd(AdRequest.Builder().build())
    }

    /** The gate of every ad slot: the screen is attached, no premium, the remote switch on, online, consent given. */
    @JvmStatic
    fun adsAllowed(fragment: Fragment, enabled: Boolean): Boolean {
        // All three dependencies are fetched from the app's DI component on every call.
        val component = (MyApp.appContext as MyApp).generatedComponent() as SingletonComponentImpl
        val prefs = component.appPrefsProvider.get() as AppPrefs
        val internet = component.internetControllerProvider.get() as InternetController
        val consent = component.consentManagerProvider.get() as ConsentManager
        // The checks are joined with &&, so a false enabled flag or the premium flag returns
        // before the network and consent are queried.
        return fragment.activity != null && fragment.isAdded && !prefs.isAdsRemoved && enabled &&
            internet.isConnected() && consent.consentInfo.canRequestAds()
    }

    /** Empties and hides a slot, then runs [onFail]. */
    @JvmStatic
    fun hide(container: ViewGroup, onFail: (() -> Unit)?) {
        container.removeAllViews()
        container.visibility = View.GONE
        // onFail runs after the container is gone; when it is null, nothing runs.
        onFail?.invoke()
    }
}
