/*
 * Requests Google Mobile Ads native ads for a keyed placement, caches at most one loaded ad, and
 * hands that ad to the next showAd call. A key string maps to an ad unit string resource. loadAd
 * skips the request when ads are removed, the device is offline or consent is missing, and it
 * tells the current NativeAdListener through onAdShown whenever it gives up. canLoad stops a
 * second request from starting while one is in flight. callback is the single listener that
 * setCallback swaps, dismissing the old one.
 */
package app.ads2

import android.app.Activity
import android.widget.LinearLayout
import ads.ConsentManager
import app.adcore.NativeAdListener
import ads.NativeAdState
import app.adloader.AdHolder
import app.ads.AdUtils
import app.ads.InternetController
import app.prefs.AppPrefs
import com.applovin.impl.l9_2
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

class NativeAdController(val googleMobileAdsConsentManager: ConsentManager, val internetController: InternetController, val myPref: AppPrefs) {

    var currentKey = ""
    /**
     * Set false as soon as a request is built. In this class only the catch blocks set it back;
     * otherwise it is reset through loadFinished.
     */
    var canLoad = true
    @JvmField
    var callback: NativeAdListener? = null
    var nativeAd: NativeAd? = null
    var loadHolder: NativeAdState? = null
    var loadIndex = 0
    val labelIds: Array<Int> = arrayOf(
        R.string.Native_common_1,
        R.string.Native_common_2
    )

    fun getAdUnitResId(): Int {
        // Unknown keys yield -1, which loadAd treats as nothing to load.
        return when (currentKey) {
            "NATIVE_KEY_BUBBLE_METER" -> R.string.Native_key_bubble_meter
            "NATIVE_KEY_DIAL_STYLE" -> R.string.Native_key_dail_style
            "NATIVE_KEY_COMPASS_1" -> R.string.Native_small_compass_1
            "NATIVE_KEY_COMPASS_2" -> R.string.Native_small_compass_2
            "KEY_FOR_TUTORIAL_NATIVE" -> R.string.Native_onboarding_scr
            "NATIVE_KEY_EXIT_MEDIUM" -> R.string.Native_exit
            "NATIVE_KEY_COMMON" -> {
                // loadIndex grows after every request of any key, so the common unit alternates
                // with the overall load count: index 0 gives Native_common_1, 1 gives
                // Native_common_2, and 2 wraps back to 0 and Native_common_1.
                if (loadIndex >= labelIds.size) loadIndex = 0
                return labelIds[loadIndex]
            }
            "NATIVE_KEY_MORSE_CODE" -> R.string.Native_small_morse_code
            "NATIVE_KEY_WEATHER" -> R.string.Native_key_weather
            "NATIVE_KEY_BACKGROUND_TYPE" -> R.string.Native_key_background
            "NATIVE_KEY_COMPASS_TYPE" -> R.string.Native_key_compass_type
            "NATIVE_KEY_FOR_FIRST_LANGUAGE_MEDIUM" -> R.string.Native_lang_after_sp
            "NATIVE_KEY_QIBLA_MAIN" -> R.string.Native_key_qibla_main
            "NATIVE_KEY_HOME" -> R.string.Native_key_home
            else -> -1
        }
    }

    fun loadAd(activity: Activity, key: String, forceReload: Boolean) {
        if (myPref.isAdsRemoved() || !internetController.isConnected() || !googleMobileAdsConsentManager.consentInfo.canRequestAds()) {
            callback?.onAdShown()
            return
        }

        // A cached ad is kept until showAd consumes it, so no new request is made while one waits.
        if (nativeAd != null) return

        currentKey = key

        try {
            // A forced reload uses the refresh unit whatever the key.
            val adUnitRes = if (forceReload) {
                R.string.Native_referesh
            } else {
                getAdUnitResId()
            }
            if (adUnitRes == -1) {
                callback?.onAdShown()
                return
            }

            if (!canLoad) return
            canLoad = false

            val holder = NativeAdState().apply {
                placement = if (forceReload) "Refresh" else "Native"
            }

            val adUnitId = activity.getString(adUnitRes)
            val loaderBuilder = AdLoader.Builder(activity, adUnitId)

            loaderBuilder.forNativeAd(l9_2(this, activity, holder, 9))
            loaderBuilder.withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                    .build()
            )
            holder.adHolder = AdHolder (this@NativeAdController,holder, activity, false, 17)
            loaderBuilder.withAdListener(holder.listener)
            val loader = loaderBuilder.build()
            loader.loadAd(AdRequest.Builder().build())
            loadIndex++

        } catch (e: Exception) {
            // Any failure while building or starting the request undoes the in-flight state, so a
            // later call can retry, and the listener is still told.
            nativeAd = null
            loadHolder = null
            canLoad = true
            callback?.onAdShown()
        }catch (e:OutOfMemoryError){
            nativeAd = null
            loadHolder = null
            canLoad = true
            callback?.onAdShown()
        }catch (e:NoClassDefFoundError){
            nativeAd = null
            loadHolder = null
            canLoad = true
            callback?.onAdShown()
        }
    }

    fun showAd(
        context: Activity,
        adFrame: LinearLayout,
        adType: NativeAdType,
        key: String,
        keepLoading: Boolean,
        forceReload: Boolean,
        callback: (NativeAd, NativeAdState?) -> Unit
    ) {
        currentKey = key
        if (!myPref.isAdsRemoved() && nativeAd != null) {
            nativeAd?.let { ad ->
                try {
                    AdUtils.populateAd(context, adFrame, ad, adType)
                    // The cached ad is cleared only after populating and the callback both
                    // succeed; if either throws, the ad stays cached for the next call.
                    callback(ad, loadHolder)
                    nativeAd = null
                    loadHolder = null
                } catch (ignored: Exception) {
                }

                // keepLoading preloads the next ad straight after the cached one is used.
                if (keepLoading) {
                    loadAd(context, currentKey, forceReload)
                }
            }
        } else {
            // The passed callback is used only when an ad is already cached; here it is not
            // invoked.
            loadAd(context, currentKey, forceReload)
        }
    }

     fun setCallback(listener: NativeAdListener?) {
        // The outgoing listener is dismissed before being replaced, so setCallback(null) ends the
        // current wait.
        callback?.onAdDismissed()
        callback = listener
    }

    /** The names ads.NativeAdListener uses for [canLoad], [loadHolder] and [callback]. */
    var loadFinished: Boolean
        get() = canLoad
        set(value) {
            canLoad = value
        }
    var adState: NativeAdState?
        get() = loadHolder
        set(value) {
            loadHolder = value
        }
    val adCallback: NativeAdListener?
        get() = callback
}
