/*
 * Every native entry point funnels into loadNativeSlot and differs only in how the result is
 * reported. The onFail wrappers fire on false, and NativeAdLoader passes the boolean through. The
 * banner entries go to BannerAdHelper.loadBanner instead. loadNativeSlot checks the shared gate,
 * shows a shimmer, installs its own listener on the DI-provided controller and asks for the ad at
 * once; a later load notice asks again.
 */
package ads

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.adcore.NativeAdListener
import app.ads.AdUtils
import app.ads.BannerAdHelper
import app.ads2.AdSize2
import app.ads2.NativeAdController
import app.di.SingletonComponentImpl
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MyApp

/*
 * Native and banner ad slots of the screens that are not NativeAdFragments (morse, bubble level,
 * compass, SOS, magnifier, weather ...). A slot is shown with the shared NativeAdController
 * the way NativeAdFragment does it: a shimmer first, the ad when it arrives; when ads are off
 * (premium, the remote-config switch, offline, no consent) or no ad comes, the slot is removed and
 * the caller's fallback runs.
 */

/** The native layouts under the names the morse and compass screens use. */
typealias NativeAdLayout = AdSize2
/**
 * AdSize and NativeAdLayout are the same enum as AdSize2, so the morse, compass and bubble entries
 * take identical values.
 */
typealias AdSize = AdSize2

/**
 * Both casts throw ClassCastException if the application context is not a MyApp or its component
 * is not a SingletonComponentImpl.
 */
private fun component(): SingletonComponentImpl =
    (MyApp.appContext as MyApp).generatedComponent() as SingletonComponentImpl

/**
 * Shows the native ad for [key] in [frame]; [onResult] hears true once an ad is shown and false
 * when the slot is removed.
 */
fun loadNativeSlot(
    fragment: Fragment,
    key: String,
    enabled: Boolean,
    frame: LinearLayout,
    type: AdSize2,
    screen: String,
    onResult: (Boolean) -> Unit
) {
    val activity = fragment.activity
    // With no activity, or with the gate closed, the slot is removed at once and false is
    // reported, without touching the controller.
    if (activity == null || !BannerAdHelper.adsAllowed(fragment, enabled)) {
        BannerAdHelper.hide(frame) { onResult(false) }
        return
    }
    val controller = component().nativeAdControllerProvider.get() as NativeAdController
    // The shimmer fills the frame until showAd places the ad or hide empties it.
    AdUtils.showShimmer(activity, frame, type)
    // Set by the show callback, so a later finished signal does not remove a slot that already
    // holds an ad.
    var shown = false
    // Wrapped in a lambda so the same request can run at the end of this function and again when
    // the controller reports a load.
    val show = {
        controller.showAd(activity, frame, type, key, false, false) { _, state ->
            shown = true
            // When state is null nothing is tracked, but the result is still true.
            state?.trackShow(screen)
            onResult(true)
        }
    }
    controller.setCallback(object : NativeAdListener {
        override fun onAdLoaded() {
            // The isAdded check keeps a load that arrives after the fragment has left from
            // touching its views.
            if (fragment.isAdded) show()
        }

        override fun onAdShown() {
            // A finished signal with no ad shown means no ad came, so the slot is removed and
            // false is reported, unless the fragment has already left.
            if (!shown && fragment.isAdded) BannerAdHelper.hide(frame) { onResult(false) }
        }

        override fun onAdDismissed() {}
    })
    // If this first attempt places nothing, onAdLoaded or onAdShown settles the outcome later.
    show()
}

/** The morse screen's slot (onFail runs when no ad shows). */
fun Fragment.showOrHideNativeAd(
    key: String,
    enabled: Boolean,
    frame: LinearLayout,
    layout: NativeAdLayout,
    screen: String,
    onFail: () -> Unit
) = loadNativeSlot(this, key, enabled, frame, layout, screen) { if (!it) onFail() }

/** The bubble level's slot (onFail runs when no ad shows). */
fun showNativeAd(
    fragment: Fragment,
    key: String,
    enabled: Boolean,
    frame: LinearLayout,
    type: AdSize2,
    screen: String,
    onFail: () -> Unit
) = loadNativeSlot(fragment, key, enabled, frame, type, screen) { if (!it) onFail() }

/** The compass screen's slot; [callback] hears whether an ad shows. */
object NativeAdLoader {
    @JvmStatic
    fun showNativeAd(
        fragment: Fragment,
        key: String,
        enabled: Boolean,
        frame: LinearLayout,
        layout: NativeAdLayout,
        screen: String,
        callback: (Boolean) -> Unit
    ) = loadNativeSlot(fragment, key, enabled, frame, layout, screen, callback)
}

/** The SOS screen's bottom banner. */
object BannerAds {
    /**
     * Static for Java callers. This path passes no onFail to loadBanner, so the SOS screen hears
     * nothing when the banner is hidden.
     */
    @JvmStatic
    fun showAdBanner(
        ActFrag: Fragment,
        KEY: String,
        Google_key: Boolean,
        adFrame: ViewGroup,
        size: AdSize2,
        source_for_Analytics: String
    ) = BannerAdHelper.loadBanner(ActFrag, KEY, Google_key, adFrame, source_for_Analytics)
}

/** The magnifier's bottom ad: a banner in [frame]. */
fun Fragment.createAdView(key: String, enabled: Boolean, frame: ViewGroup, screen: String) =
    BannerAdHelper.loadBanner(this, key, enabled, frame, screen)
