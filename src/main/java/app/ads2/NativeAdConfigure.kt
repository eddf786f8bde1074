package app.ads2

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import ads.loadNativeSlot

/*
 * NativeAdFragment.configure in the static forms the home, weather, background, compass-type and
 * qibla screens call it. Home is a NativeAdFragment and fills its own slot, which its refresh job
 * (homeBlock kind 13) reloads; the others are not, and show the slot through ads.loadNativeSlot.
 */

/** Home: the bottom native ad, in the fragment's own slot (tag: the ad key; key: the screen name it reports). */
fun NativeAdFragment.Companion.configure(
    fragment: Fragment,
    adKey: String,
    adMobId: Boolean,
    adFrame: LinearLayout,
    adSize: AdSize2,
    screenName: String
) = (fragment as NativeAdFragment).configure(adKey, adMobId, adFrame, adSize, screenName)

/** Background, compass-type and qibla screens (BannerActionLambda). */
fun NativeAdFragment.Companion.configure(
    context: Any,
    key: String,
    condition: Boolean,
    adContainerFrame: LinearLayout,
    adSize: AdSize2,
    screenName: String
) = loadNativeSlot(context as Fragment, key, condition, adContainerFrame, adSize, screenName) {}

/** Weather: [onLoadAd] hears whether a native ad shows (false lets it try a banner). */
fun NativeAdFragment.Companion.configure(
    owner: Fragment,
    remoteKey: String,
    adUnitId: Boolean,
    container: LinearLayout,
    adNativeLayout: AdSize2,
    screen: String,
    onLoadAd: (Any?) -> Any?
) = loadNativeSlot(owner, remoteKey, adUnitId, container, adNativeLayout, screen) { onLoadAd(it) }
