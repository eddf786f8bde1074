/*
 * Base fragment that shows one native ad in a LinearLayout slot through the shared
 * NativeAdController. configure records the slot, type and keys and enables loading through
 * adReady. loadAd then either shows shimmer and asks the controller for an ad, or populates the ad
 * already held in nativeAd. NativeAdCallback delivers a loaded ad back into nativeAd and clears
 * loading. The lifecycle hooks detach the controller listener on pause, reload on resume and
 * destroy the ad on destroy.
 */
package app.ads2

import android.view.View
import android.widget.LinearLayout
import app.adcallback.ConsentRunnable
import app.ads.AdUtils
import app.di.FragmentComponentImpl
import app.location.BaseAdFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

abstract class NativeAdFragment : BaseAdFragment() {

    var adFrame: LinearLayout? = null
    var adReady = false
    var adType = AdSize2.SMALL_BOTTOM_CTA
    var adVisible = false
    var adTag = ""
    lateinit var nativeSingleController: NativeAdController
    var loadPending = false
    var loading = false

    var adKey = ""
    var nativeAd: NativeAd? = null

    // The home screen's periodic native refresh (SuspendBlockContinuation kind 13) reads these
    // three under other names.
    var autoRefresh: Boolean
        get() = adReady
        set(value) {
            adReady = value
        }
    var pendingRefresh: Boolean
        get() = loadPending
        set(value) {
            loadPending = value
        }
    val busy: Boolean get() = loading

    /** Home, Weather and BannerActionLambda reach the configure forms in NativeAdConfigure.kt through it. */
    companion object {
        /**
         * loadAd under the static form the refresh loop calls; mask marks the arguments left at
         * their defaults (2: the listener), so a null listener is passed as the default is.
         */
        @JvmStatic
        fun refresh(fragment: NativeAdFragment, force: Boolean, listener: ((Boolean) -> Unit)?, mask: Int) =
            fragment.loadAd(force, listener)
    }

    fun configure(
        tag: String,
        enabled: Boolean,
        adFrame: LinearLayout,
        type: AdSize2,
        key: String,
        listener: ((Boolean) -> Unit)? = null
    ) {
        this.adFrame = adFrame
        adVisible = enabled

        // Disabling hides and empties the slot and reports false, but leaves adReady as it was, so
        // later loadAd calls take the hidden path.
        if (!enabled) {
            adFrame.visibility = View.GONE
            adFrame.removeAllViews()
            listener?.invoke(false)
            return
        }

        adTag = tag
        adType = type
        adKey = key
        loadPending = false
        adReady = true

        loadAd(false, listener)
    }

    fun loadAd(force: Boolean = false, listener: ((Boolean) -> Unit)? = null) {
        // Nothing happens until configure has run, or after destroyAd.
        if (!adReady) return

        if (getMyPref().isAdsRemoved || !adVisible) {
            // The slot is hidden only while the host is alive and consent allows requests;
            // otherwise the call returns without touching the slot or the listener.
            if (!isDetached && !getHostActivity().isFinishing && !getHostActivity().isDestroyed &&
                !getHostActivity().isChangingConfigurations && getConsentManager().consentInfo.canRequestAds()
            ) {
                adFrame?.run {
                    visibility = View.GONE
                    removeAllViews()
                }
                listener?.invoke(false)
            }
            return
        }

        adFrame?.let { frame ->
            val controller = nativeSingleController
            val ad = nativeAd

            if (ad == null || force) {
                // loading blocks duplicate requests until NativeAdCallback resets it. The listener
                // hears true as soon as a request starts, not when the ad arrives.
                if (!loading) {
                    loading = true
                    AdUtils.showShimmer(getHostActivity(), frame, adType)

                    controller.setCallback(ConsentRunnable(this, listener, force))

                    // adTag, not adKey, selects the ad unit in the controller; adKey is only the
                    // name the show is tracked under.
                    controller.showAd(
                        context = getHostActivity(),
                        adFrame = frame,
                        adType = adType,
                        key = adTag,
                        keepLoading = loadPending,
                        forceReload = force,
                        callback = NativeAdCallback(this, controller, 1)
                    )
                    listener?.invoke(true)
                }
                return
            }

            try {
                val shimmer = frame.findViewById<ShimmerFrameLayout>(R.id.shimmerContainer)
                val adView = frame.findViewById<NativeAdView>(R.id.rl_ad)

                // A held ad is populated again only when the frame shows no ad view yet or still
                // contains shimmer, so an ad already on screen is not rebuilt on every resume.
                if (adView == null || shimmer != null) {
                    AdUtils.populateAd(getHostActivity(), frame, ad, adType)
                    listener?.invoke(true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listener?.invoke(false)
            }
        }
    }

    fun destroyAd() {
        try {
            // adReady is cleared first, so later loadAd calls stop even if destroy throws.
            adReady = false
            nativeAd?.destroy()
            nativeAd = null
        } catch (ignored: Exception) {
        }
    }

    /** The native ad controller is this base's own field, filled once with the common ones. */
    override fun injectFields() {
        if (injected) return
        super.injectFields()
        val singletonComponent = (generatedComponent() as FragmentComponentImpl).singletonComponent
        nativeSingleController = singletonComponent.nativeAdControllerProvider.get() as NativeAdController
    }

    override fun onDestroy() {
        destroyAd()
        super.onDestroy()
    }

    override fun onPause() {
        // Dropping the controller listener while a request is pending makes that listener receive
        // onAdDismissed.
        if (loading) nativeSingleController.setCallback(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // With default arguments this shows the held ad, or starts a new request if none is held.
        loadAd()
    }
}
