/*
 * Gives every screen binding the same adContainer property, each mapped to that binding's
 * adFrameBottom, so one banner routine can reach the ad frame of any screen.
 */
package app.compass

import android.widget.LinearLayout

/*
 * The ad frame of each screen binding under the one name BannerActionLambda reads (adContainer).
 */
val databinding.FragmentWeatherBinding.adContainer: LinearLayout get() = adFrameBottom
val databinding.LevelMeterBinding.adContainer: LinearLayout get() = adFrameBottom
val databinding.FragmentMorseCodeBinding.adContainer: LinearLayout get() = adFrameBottom
val qiblalayout.FragmentQiblaMainBinding.adContainer: LinearLayout get() = adFrameBottom
val app.compass.TorraLinBinding.adContainer: LinearLayout get() = adFrameBottom
