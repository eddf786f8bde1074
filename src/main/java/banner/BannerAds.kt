/*
 * Forwards to BannerAdHelper.loadBanner with the fragment, key, container and screen name, always
 * passing true as its third argument.
 */
package banner

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ads.BannerAdHelper

/**
 * The home screen's bottom banner (the remote config has already chosen a banner over a native
 * ad). [collapsible] asks for a collapsible banner, which the ad stand-in does not have, so it
 * is not used.
 */
object BannerAds {
    @JvmStatic
    fun showBanner(activity: Fragment, adKey: String, collapsible: Boolean, container: ViewGroup, screenName: String) =
        BannerAdHelper.loadBanner(activity, adKey, true, container, screenName)
}
