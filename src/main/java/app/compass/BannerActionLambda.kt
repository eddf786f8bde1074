package app.compass

import android.util.Log
import android.widget.LinearLayout
import app.ads.BannerAdHelper
import app.ads2.AdSize2
import app.ads2.NativeAdFragment
import app.ads2.configure
import app.bindings.TorraLinBinding
import app.bindings.FragmentWeatherBinding
import app.bindings.LevelMeterBinding
import app.camera3.ChooseBgBinding
import app.holders.FragmentMorseCodeBinding
import app.layouts.DialStyleBinding
import app.qibla.QiblaBinding
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.background.ChooseBgFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin.TorraLinFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.dials.DialStyleFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.levelMeter.LevelMeterFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.morse.MorseCodeFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.qibla.QiblaMainFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment
/* Imports of the library bodies below, not compiled:
import app.dispatch.RemoteConfigCache
import app.functions.ChainFunction
import app.navigation.Destination
import app.navigation.DestinationGraph
import app.navigation.NavRequest
import app.navigation.NavStack
import app.navigation.RouteController
import app.navigation.RouteEntry
import app.navigation.RouteOptionsBuilder
import app.tasks.ResumeTask
import okhttp3.internal.cache.DiskLruCache
import java.io.IOException
*/

/**
 * Dispatches on type; target, payload and p1 are cast per branch, so a mismatched combination
 * throws ClassCastException only when invoked, not at construction.
 */
class BannerActionLambda(
    val type: Int,
    val target: Any?,
    val payload: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> {
                val fragment = target as ChooseBgFragment
                val binding = payload as ChooseBgBinding
                val consent = p1 as Boolean
                // The ad is requested only when the Boolean argument is false; true leaves the
                // container untouched, and the branch returns Unit either way.
                if (!consent) {
                    NativeAdFragment.configure(
                        context = fragment,
                        key = "NATIVE_KEY_BACKGROUND_TYPE",
                        condition = com.bumptech.glide.AppFlags.nativeSmallBackgroundEnable,
                        adContainerFrame = binding.adContainer as LinearLayout,
                        adSize = AdSize2.SMALL_BOTTOM_CTA,
                        screenName = "Compass_type"
                    )
                }
                Unit
            }

            1 -> {
                val fragment = target as WeatherFragment
                val binding = payload as FragmentWeatherBinding
                val consent = p1 as Boolean
                Log.d("abcd", "loadWeatherAd: $consent")
                if (!consent) {
                    BannerAdHelper.loadBanner(
                        fragment,
                        "KEY_FOR_WEATHER_BANNER",
                        com.bumptech.glide.AppFlags.weatherBannerEnable,
                        binding.adContainer, "weather"
                    )
                }
                Unit
            }

            /* Library bodies copied in with the app's (Navigation's pop-up options and navigator entry lookup);
               nothing in the app builds these kinds, so they are not compiled:
            // Every navigation built through this branch runs with enter and exit animations set
            // to 0.
            2 -> {
                val destination = target as Destination
                val state = (payload as RouteController).state
                val builder = p1 as RouteOptionsBuilder
                val anim = builder.anim
                anim.enter = 0
                anim.exit = 0
                // Pops up to the start destination when the target graph does not contain the current parent
                if (destination is DestinationGraph &&
                    generateSequence<Any>(destination, ChainFunction(8)).none {
                        it == state.currentDestination()?.parent
                    }
                ) {
                    // Pops to the last element reached from the graph through ChainFunction(9);
                    // inclusive removes that destination as well.
                    builder.popUpToId =
                        (generateSequence<Any>(state.graph(), ChainFunction(9)).last() as Destination).impl.id
                    builder.inclusive = true
                }
                Unit
            }

            // Returns the entry unchanged when the resolved destination is the same one, a newly
            // navigated entry when it differs, and null when the entry has no destination or
            // nothing matches.
            3 -> {
                val navigator = target as NavStack
                val request = payload as NavRequest
                val entry = p1 as RouteEntry
                val args = entry.args
                val destination = entry.destination
                var result: RouteEntry? = null
                if (destination != null) {
                    val match = navigator.findDestination(destination, args.toBundle(), request)
                    if (match != null) {
                        result = if (match == destination) {
                            entry
                        } else {
                            // args.toBundle() is called again here, so the navigation gets its own
                            // bundle with defaults applied.
                            navigator.navigator().navigate(match, match.withDefaults(args.toBundle()))
                        }
                    }
                }
                result
            }
            */

            4 -> {
                val fragment = target as TorraLinFragment
                val binding = payload as TorraLinBinding
                val consent = p1 as Boolean
                if (!consent) {
                    NativeAdFragment.configure(
                        context = fragment,
                        key = "NATIVE_KEY_COMPASS_TYPE",
                        condition = com.bumptech.glide.AppFlags.nativeCompassTypeSmallEnable,
                        adContainerFrame = binding.adContainer,
                        adSize = AdSize2.SMALL_BOTTOM_CTA,
                        screenName = "Compass_type"
                    )
                }
                Unit
            }

            5 -> {
                val fragment = target as DialStyleFragment
                val binding = payload as DialStyleBinding
                val consent = p1 as Boolean
                if (!consent) {
                    BannerAdHelper.loadBanner(
                        fragment,
                        "KEY_FOR_DIAL_STYLE_BANNER",
                        com.bumptech.glide.AppFlags.dialStyleBannerEnable,
                        binding.adContainer as LinearLayout, "Bubble_meter"
                    )
                }
                Unit
            }

            6 -> {
                val fragment = target as LevelMeterFragment
                val binding = payload as LevelMeterBinding
                val consent = p1 as Boolean
                Log.d("dsafdadad", "loadNewNative: ........$consent")
                if (!consent) {
                    BannerAdHelper.loadBanner(
                        fragment, "KEY_FOR_BUBBLE_METER_BANNER",
                        com.bumptech.glide.AppFlags.bubbleMeterBannerEnable,
                        binding.adContainer, "Bubble_meter"
                    )
                }
                Unit
            }

            /* OkHttp's disk cache (a library body); not compiled, as above:
            // The result of DiskLruCache.Editor.a is returned as this branch's value.
            7 -> DiskLruCache.Editor.a(
                target as DiskLruCache,
                payload as DiskLruCache.Editor,
                p1 as IOException
            )
            */

            8 -> {
                val fragment = target as MorseCodeFragment
                val binding = payload as FragmentMorseCodeBinding
                val consent = p1 as Boolean
                if (!consent) {
                    BannerAdHelper.loadBanner(
                        fragment,
                        "KEY_FOR_MORSE_CODE_BANNER",
                        com.bumptech.glide.AppFlags.morseCodeBannerEnable,
                        binding.adContainer as LinearLayout, "Morse_compass"
                    )
                }
                Unit
            }

            9 -> {
                val fragment = target as QiblaMainFragment
                val binding = payload as QiblaBinding
                val consent = p1 as Boolean
                if (!consent) {
                    NativeAdFragment.configure(
                        context = fragment,
                        key = "NATIVE_KEY_QIBLA_MAIN",
                        condition = com.bumptech.glide.AppFlags.nativeQiblaMainSmallEnable,
                        adContainerFrame = binding.adContainer as LinearLayout,
                        adSize = AdSize2.SMALL_BOTTOM_CTA,
                        screenName = "Qibla_main"
                    )
                }
                Unit
            }

            /* A coroutines handler-dispatcher body; not compiled, as above:
            else -> {
                // Every type outside 0 to 9 lands here. The Throwable cast runs first, so a
                // non-Throwable argument throws before the callback is removed from the handler.
                val dispatcher = target as RemoteConfigCache
                val callback = payload as ResumeTask
                p1 as Throwable
                dispatcher.handler.removeCallbacks(callback)
                Unit
            }
            */
            else -> throw UnsupportedOperationException("case $type: not in this build")
        }
    }
}
