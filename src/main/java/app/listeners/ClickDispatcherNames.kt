package app.listeners

import ads.interstitial.InterstitialManager
import androidx.fragment.app.FragmentActivity
import app.ads.AdUtils
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.FragmentTutorialBinding
import databinding.FragmentWeatherBinding

/*
 * The names ClickDispatcher's branches use for members that the screens and the ad manager hold
 * under other names, so the branches read as they were written.
 */

/** The weather search field (kind 9 clears it). */
internal val FragmentWeatherBinding.cityInput get() = editSearchLangId

/** The weather search clear button, shown while text is typed (kind 9 hides it again). */
internal val FragmentWeatherBinding.resultsView get() = cancelOne

/** The onboarding pager (kind 7). */
internal val FragmentTutorialBinding.pager get() = viewpager

/** Whether a full-screen ad is loading (kind 10 reads it). */
internal val AdUtils.isAdLoadingInProgress: Boolean get() = AdUtils.isLoading

/**
 * The SOS back interstitial (kind 14) under its argument names: [isPremiumUser] carries the
 * remote flag that enables this interstitial, which InterstitialManager takes as isWifi.
 */
internal fun InterstitialManager.showInterstitial(
    activity: FragmentActivity,
    adKey: String,
    isPremiumUser: Boolean,
    eventLabel: String,
    callback: () -> Unit
) = showInterstitial(activity, adKey, isPremiumUser, eventLabel, callback)
