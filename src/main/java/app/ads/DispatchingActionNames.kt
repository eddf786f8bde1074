package app.ads

import app.purchase.BillingRequest
import android.net.ConnectivityManager
import ads.interstitial.InterstitialManager
import androidx.fragment.app.FragmentActivity

/*
 * The names DispatchingAction's app kinds use for members that AppPrefs and the network monitor hold
 * under other names, so the branches read as they were written.
 */

/** The ConnectivityManager the network callback is unregistered from (kind 12). */
internal val BillingRequest.connectivityManager: ConnectivityManager get() = service

/**
 * The magnifier's back-press interstitial (kind 9) passes the fragment's activity as the screens'
 * g() gives it (nullable); the back press only comes while the fragment is attached.
 */
internal fun InterstitialManager.showInterstitial(
    activity: FragmentActivity?,
    adKeyCounter: String,
    isWifi: Boolean,
    dialog: String,
    onComplete: () -> Unit
) = showInterstitial(activity!!, adKeyCounter, isWifi, dialog, onComplete)
