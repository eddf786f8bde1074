/*
 * Loads and shows one interstitial at a time for keyed screens, and counts skipped requests in
 * preferences. Entry methods set key, useCounter and listener before calling loadAndShow or
 * showOrLoad, so those fields must be set first. loadAndShow maps key to an ad unit resource,
 * checks ads, network and consent, and arms a watchdog. It then shows a loading dialog and loads
 * the ad. The load callbacks drop results from stale loads by token, dismiss the dialog, and
 * either show through showLoadedAd or release the listener. showLoadedAd installs the full-screen
 * callbacks, raises AppFlags.fullScreenAdShowing, shows the ad and, in counter mode, resets
 * AdKeyCounter to 0.
 */
package ads.interstitial

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.bumptech.glide.AppFlags
import ads.ConsentManager
import app.ads.InternetController
import app.prefs.AppPrefs
import app.utils.DialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

class InterstitialSingleController(
    googleMobileAdsConsentManager: ConsentManager,
    val internetController: InternetController,
    val myPref: AppPrefs
) {
    val consentManager = googleMobileAdsConsentManager
    /**
     * This scope uses the main dispatcher and is not cancelled anywhere in this class. Watchdog
     * blocks and load results posted to it can run after the activity has gone, which is why
     * dismissLoadingDialog checks the activity state.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    var loading = false
    /**
     * The ad is set by onAdLoaded, cleared by a failed load or an exception, and cleared once
     * showing starts, so a loaded ad is shown at most once.
     */
    var ad: InterstitialAd? = null
    /**
     * Goes false when a load starts. It turns true again when the load succeeds, fails, times out
     * or throws, and it blocks a second concurrent load.
     */
    var canShow = true
    /**
     * Each load captures ++loadId. The callbacks and the watchdog compare their captured token
     * with the current value, so results from an older load are ignored.
     */
    private var loadId = 0
    /**
     * This single shared slot is overwritten by the entry methods; every exit path, whether
     * skipped, failed, timed out or dismissed, calls onAdClosed on whatever it holds then.
     */
    var listener: AdClosedListener? = null
    /**
     * When true, a shown ad resets AdKeyCounter to 0; the language path clears it so that flow
     * leaves the counter alone.
     */
    var useCounter = true
    var key: String = ""

    /** The name HomeFragment reads [myPref] under. */
    val pref: AppPrefs
        get() = myPref


    private fun dismissLoadingDialog(activity: FragmentActivity) {
        try {
            // The activity check happens before and again inside the dialog block. The shared
            // DialogUtils.loadingDialog reference is cleared only after a dismiss, and exceptions
            // are swallowed.
            if (activity.isDestroyed || activity.isFinishing) return
            DialogUtils.loadingDialog?.let {
                if (!activity.isFinishing && !activity.isDestroyed && it.isShowing) {
                    it.dismiss()
                    DialogUtils.loadingDialog = null
                }
            }
        } catch (e: Exception) {
        }
    }

    fun loadAndShow(
        activity: FragmentActivity,
        networkState: Boolean
    ) {


        val appContext = activity

        // Only listed keys have an ad unit. For example, "KEY_FOR_INTER_HOME_FIRST" uses
        // home_first_inter. Any other key gives -1, which starts no load and releases the listener
        // at once in the else-if below.
        val position = when (key) {
            "KEY_FOR_INTER_WEATHER_BACK_CLICK" -> R.string.common_back_click_inter
            "KEY_FOR_INTER_BUBBLE_BACK_CLICK" -> R.string.common_back_click_inter
            "KEY_FOR_INTER_MAGNIFIER_BACK_CLICK" -> R.string.magnifier_back_click_inter
            "KEY_FOR_INTER_MORSE_CODE_BACK_CLICK" -> R.string.common_back_click_inter
            "KEY_FOR_INTER_SOS_BACK_CLICK" -> R.string.common_back_click_inter
            "KEY_FOR_INTER_COMPASS_BG_SELECT_BACK_CLICK" -> R.string.common_back_click_inter
            "KEY_FOR_INTER_COMPASS_SCREEN_BACK_CLICK" -> R.string.common_back_click_inter
            "KEY_FOR_INTER_COMPASS_TYPE_BACK_CLICK" -> R.string.common_back_click_inter
            "KEY_FOR_INTER_QIBLA_BACK_CLICK" -> R.string.common_back_click_inter
            "KEY_FOR_INTER_LANGUAGE_APPLY_CLICK" -> R.string.language_fail_inter
            "KEY_FOR_INTER_HOME_FIRST" -> R.string.home_first_inter
            "KEY_FOR_INTER_HOME_SECOND" -> R.string.home_second_inter

            else -> -1
        }
        try {
            // canShow is false while a load is in flight, so a second request during a load fails
            // this check and does not start another load.
            if (position != -1 && !myPref.isAdsRemoved && internetController.isConnected() &&
                networkState &&
                consentManager.consentInfo.canRequestAds() &&
                canShow
            ) {


                // Watchdog: after AppFlags.splashTime * 1000 ms, a load that is still pending releases the
                // caller and allows new loads. Because the load callbacks clear loading, the
                // caller is released only once.
                val loadToken = ++loadId
                // The watchdog is armed only if no load is already pending, but loadId still moves
                // on. For example, splashTime 10 arms a 10000 ms timer.
                if (!loading) {
                    loading = true
                    scheduleDelayed(AppFlags.splashTime * 1000L) {
                        if (loading && loadToken == loadId) {
                            loading = false
                            canShow = true
                            dismissLoadingDialog(activity)
                            listener?.onAdClosed()
                        }
                    }
                }
                if (!activity.isFinishing) {
                    DialogUtils.createLoadingDialog(activity)
                    DialogUtils.showLoadingDialog(activity)
                }
                canShow = false

                // The key's string resource holds the ad unit id.
                InterstitialAd.load(
                    appContext,
                    appContext.getString(position),
                    AdRequest.Builder().build(),
                    object : InterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            // A result is dropped if the watchdog already released the caller,
                            // which clears loading, or if a newer load changed loadId.
                            if (!loading || loadToken != loadId) return
                            loading = false
                            ad = null
                            canShow = true
                            scope.launch {
                                dismissLoadingDialog(activity)

                                listener?.onAdClosed()

                            }
                        }

                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            if (!loading || loadToken != loadId) return
                            loading = false
                            canShow = true
                            // The ad is stored first because showLoadedAd reads ad and the current
                            // listener.
                            ad = interstitialAd
                            scope.launch {
                                dismissLoadingDialog(activity)
                                showLoadedAd(activity, "Inter")
                            }
                        }
                    })
            } else if (position == -1 || !loading) {
                // No load is started or pending: the caller is released at once, so its action still runs.
                listener?.onAdClosed()
            }
        } catch (e: Exception) {
            // The listener is called only if this load had set loading, so the caller is released
            // once.
            canShow = true
            ad = null
            if (loading) {
                loading = false
                listener?.onAdClosed()
            }
        }

    }


    /**
     * The it flag is the caller's network state; false skips the ad at once. The language flow
     * bypasses the counter.
     */
    fun showLanguageAd(activity: FragmentActivity, it: Boolean, callback: AdClosedListener) {
        key = "KEY_FOR_INTER_LANGUAGE_APPLY_CLICK"
        useCounter = false
        listener = callback
        if (myPref.isAdsRemoved || it.not() || AppFlags.activityPaused
            || AppFlags.appOpenAdShowing || !internetController.isConnected()
        ) {
            callback.onAdClosed()
            return
        }
        // A cached ad is shown through showOrLoad; otherwise a load starts with key already set.
        if (ad != null) {
            showOrLoad(activity, callback, "Language_apply", it)
        } else {

            loadAndShow(activity, it)

        }
    }

    // The key selects the ad unit; while the saved count is below [counter] the ad is skipped and the count goes up.
    fun showWithCounter(
        activity: FragmentActivity,
        it: Boolean,
        callback: AdClosedListener,
        keyForCounter: String,
        counter: Long,
        keyForDialog: String,
    ) {


        key = keyForCounter
        useCounter = true
        // -1 means no count has been saved, and it skips counting and goes straight to the show
        // path.
        val savedCount = myPref.preferences.getInt("AdKeyCounter", -1)
        Log.d("TAG", "counter:${counter} ")
        Log.d("TAG", "savedCount:${savedCount} ")



        if (myPref.isAdsRemoved || it.not() ||
            AppFlags.activityPaused || AppFlags.appOpenAdShowing ||
            consentManager.consentInfo.canRequestAds().not() || internetController.isConnected().not()

        ) {
            callback.onAdClosed()
            return
        }

        // Both branches skip the ad and store savedCount + 1. For example, with counter 3 and a
        // saved 0, calls store 1, 2, then 3. At 3 the next request reaches the show path, and a
        // shown ad resets the count to 0.
        if (savedCount != -1 && savedCount < counter) {
            val newCount = savedCount + 1

            if (newCount >= counter) {
                Log.d("TAG", "if part counter :${counter}  saved counte $savedCount")
                callback.onAdClosed()

                myPref.preferences.edit().putInt("AdKeyCounter", newCount).apply()
            } else {
                Log.d("TAG", "else part counter :${counter}  saved counte $savedCount")

                callback.onAdClosed()
                myPref.preferences.edit().putInt("AdKeyCounter", newCount).apply()
            }
        } else {

            listener = callback
            if (ad != null) {
                showOrLoad(activity, callback, keyForDialog, it)
            } else {

                loadAndShow(activity, it)

            }
        }

    }

    /**
     * This path does not check connectivity itself; loadAndShow checks it when no ad is cached.
     */
    fun showOrLoad(
        activity: FragmentActivity,
        callback: AdClosedListener,
        keyForDialog: String,
        it: Boolean
    ) {
        if (myPref.isAdsRemoved || it.not()
            || AppFlags.activityPaused || AppFlags.appOpenAdShowing
            || consentManager.consentInfo.canRequestAds().not()
        ) {
            callback.onAdClosed()
            return
        }
        // The callback is stored only when an ad exists; the load path uses whatever listener was
        // set before.
        if (ad != null) {
            listener = callback
            showLoadedAd(activity, keyForDialog)


        } else {
            loadAndShow(activity, it)

        }
    }

    fun showLoadedAd(activity: FragmentActivity, s: String) {


        try {

            val appContext = activity

            // AppFlags.fullScreenAdShowing is set before show and cleared on dismissal or failure. While it is set, this
            // method refuses to show.
            if (ad == null || AppFlags.activityPaused ||
                AppFlags.appOpenAdShowing || AppFlags.fullScreenAdShowing
            ) {
                listener?.onAdClosed()
                return
            }
            // The callbacks switch to the activity's lifecycleScope before clearing the flag or
            // calling the listener.
            ad!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    appContext.let {
                        appContext.lifecycleScope.launch {
                            AppFlags.fullScreenAdShowing = false
                            listener?.onAdClosed()
                        }
                    }


                }

                override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                    appContext.lifecycleScope.launch {
                        AppFlags.fullScreenAdShowing = false
                        listener?.onAdClosed()

                    }
                }

                override fun onAdShowedFullScreenContent() {

                    appContext.lifecycleScope.launch {
                        // Clearing the ad when showing starts stops a second show of the same ad
                        // and lets the next request load a fresh one.
                        ad = null
                    }
                }
            }
            // The flag is raised before show, so re-entrant calls are refused until dismissal or
            // failure clears it.
            AppFlags.fullScreenAdShowing = true
            ad?.show(activity)
            // The counter resets right after show is called, not on dismissal.
            if (useCounter) {
                myPref.preferences.edit().putInt("AdKeyCounter", 0).apply()
            }

        } catch (e: Exception) {
            listener?.onAdClosed()
        }
    }


    /**
     * The block runs on the class's main scope after the delay and is never cancelled, so the
     * block itself must check whether it is still relevant.
     */
    fun scheduleDelayed(delayMillis: Long, block: () -> Unit) {
        scope.launch {
            delay(delayMillis)
            block()
        }
    }


    companion object {
        /** The static form the load and show callbacks call. */
        @JvmStatic
        fun dismissLoadingDialog(owner: InterstitialSingleController, activity: FragmentActivity) =
            owner.dismissLoadingDialog(activity)
    }
}
