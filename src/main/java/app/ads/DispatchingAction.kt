package app.ads

import ads.InterstitialAdManager
import ads.SplashAdManager
import android.hardware.camera2.CameraCharacteristics
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import callbacks.FragmentFlush
import com.google.android.gms.location.LocationCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.magnifier.MagnifierFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.morse.MorseCodeFragment
import databinding.FragmentMagnifierBinding
import databinding.FragmentMorseCodeBinding
import kotlinx.coroutines.launch
import network.ConnectionCallback
import network.NetworkObserver
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.ws.RealWebSocket
import prefs.AppPreferences
import prefs.PreferenceListener
/* Imports of the kinds kept in comments below (CameraX, kotlinx.serialization, the morse toggle), not compiled:
import app.camera2.w1_2
import coroutines.FragmentCoroutine
import app.camera.h2_2
import kotlinx.serialization.json.internal.JsonException
*/

/**
 * A single callable that dispatches on kind. first and second are cast to whatever each branch
 * expects, so a mismatched pair throws ClassCastException on invoke.
 */
class DispatchingAction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Any? {

    /* The Navigation and OkHttp constructors of kinds 3 and 7 take library types that are not on the class path; not compiled:
    /**
     * entry and navigator are not stored. Only state and fragment reach the kind 3 branch.
     */
    constructor(entry: f3.h_2, state: f3.l_2, navigator: h3.h_2, fragment: Fragment) : this(3, state, fragment)
    /**
     * Stores ref as first and connection as second, the reverse of the argument order. Branch 7
     * depends on that.
     */
    constructor(connection: Http2Connection, ref: kotlin.jvm.internal.u_2) : this(7, ref, connection)
    */


    override fun invoke(): Any? {
        var result = true
        when (kind) {

            /* Library bodies copied in with the app's (Navigation FragmentNavigator, kotlinx.serialization JsonNames, OkHttp web socket); their classes are not on the class path, so they are not compiled:
            3 -> {
                val state = first as f3.l_2
                val fragment = second as Fragment
                // Every entry in the current list is marked complete. The log line is written only
                // when h3.h_2.n() returns true.
                for (entry in state.f.a.value as Iterable<f3.h_2>) {
                    if (h3.h_2.n()) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry " + entry + " due to fragment " + fragment +
                                    " viewmodel being cleared"
                        )
                    }
                    state.c(entry)
                }
                return Unit
            }

            4 -> {
                val descriptor = first as eh.g_2
                val json = second as hh.c_2
                val stringMap: MutableMap<String, Int> = LinkedHashMap()
                ih.k_2.l(descriptor, json)

                val count = descriptor.e()
                for (i in 0 until count) {
                    val elementAnnotations = descriptor.g(i)
                    val jsonNames = mutableListOf<hh.u_2>()

                    for (elem in elementAnnotations) {
                        if (elem is hh.u_2) {
                            jsonNames.add(elem)
                        }
                    }

                    // Only an element with exactly one hh.u_2 annotation contributes names.
                    // Elements with none or several are skipped.
                    val aliases = jsonNames.singleOrNull()?.names()

                    if (aliases != null) {
                        for (name in aliases) {
                            val suffix =
                                if (descriptor.d() == eh.j.r) "enum value" else "property"
                            // A name already in the map throws, even when it repeats within the
                            // same element. Each name therefore maps to exactly one index.
                            if (stringMap.containsKey(name)) {
                                throw JsonException(
                                    "The suggested name '" + name + "' for " + suffix + " " + descriptor.f(
                                        i
                                    ) + " is already one of the names for " + suffix + " " + descriptor.f(
                                        stringMap.getValue(name)
                                    ) + " in " + descriptor
                                )
                            }

                            // Names ["a", "b"] on element 2 give a→2 and b→2.
                            stringMap[name] = i
                        }
                    }
                }

                // With no names, the shared emptyMap is returned instead of the mutable map.
                return if (stringMap.isEmpty()) emptyMap<String, Int>() else stringMap
            }

            8 -> {
                return RealWebSocket.d(first as kotlin.jvm.internal.u_2, second as kotlin.jvm.internal.u_2)
            }
            */

            5 -> {
                val preferences = first as AppPreferences
                val listener = second as PreferenceListener

                preferences.sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
                return Unit
            }

            /* OkHttp HTTP/2 reader internals (library); not compiled, as above:
            6 -> {
                return Http2Connection.ReaderRunnable.b(first as Http2Connection, second as Http2Stream)
            }

            7 -> {
                val connection = second as Http2Connection
                return Http2Connection.ReaderRunnable.a(connection, first as kotlin.jvm.internal.u_2)
            }
            */

            9 -> {
                val binding = first as FragmentMagnifierBinding
                val fragment = second as MagnifierFragment
                // When AdUtils.shown is set, back press restores the controls and clears the flag.
                // No interstitial is shown in that case.
                if (AdUtils.shown) {
                    binding.controlsLayout.setVisibility(0)
                    AdUtils.shown = false
                    AnalyticsLogger.logEvent2("Capture_backPress")
                    fragment.showControls()
                } else {
                    (fragment.interstitialAdManager.get() as InterstitialAdManager).showInterstitial(
                        fragment.g(),
                        "KEY_FOR_INTER_MAGNIFIER_BACK_CLICK",
                        com.bumptech.glide.AppFlags.magnifierBackClickInterEnable,
                        "magnifier_back_click",
                        FragmentFlush(fragment, 0)
                    )
                }
                return Unit
            }

            /* Kind 2 (kotlinx.serialization enum descriptor) and kind 11 (CameraX stream use cases) are library bodies; kind 10 (morse transmit toggle) is built by no code and reads members the morse screen does not have; not compiled:
            2 -> {
                val serializer = first as gh.y_2
                val serialName = second as String
                val values = serializer.a

                val descriptor: gh.b1_2 = gh.x_2(serialName, values.size)
                for (value in values) {
                    descriptor.k(value.name, false)
                }

                return descriptor
            }

            10 -> {
                val binding = first as FragmentMorseCodeBinding
                val fragment = second as MorseCodeFragment

                // Whitespace-only input counts as empty and only shows a toast.
                if ((binding.inputText as TextInputEditText).text.toString().trim().length == 0) {
                    AdUtils.showToast(
                        fragment.g(),
                        fragment.getString(R.string.empty_text)
                    )
                } else if (!(binding.flashButton as MaterialButton).isEnabled) {
                    // Runs only while flashButton is disabled and toggles isStopped. Restarting
                    // launches a new job tied to the view lifecycle and stores it in ioDispatcher.
                    if (!fragment.isStopped) {
                        fragment.isStopped = true
                        (fragment.binding!!.toggleButton as MaterialButton).text =
                            fragment.g().getString(R.string.on_text)
                    } else {
                        fragment.isStopped = false
                        fragment.ioDispatcher = fragment.viewLifecycleOwner.lifecycleScope.launch(
                            block = FragmentCoroutine(fragment, null, 9)
                        )
                    }
                }

                return Unit
            }

            11 -> {
                val camera = first as w1_2
                val list = second as List<*>
                val characteristics = camera.m

                // SCALER_AVAILABLE_STREAM_USE_CASES exists only from API 33, so older devices fall
                // through to false.
                if (Build.VERSION.SDK_INT >= 33) {
                    val useCases =
                        characteristics.a(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES) as LongArray?
                    if (useCases != null && useCases.size != 0) {
                        val set = HashSet<Long>()
                        for (useCase in useCases) {
                            set.add(useCase)
                        }

                        // true only when every requested stream use case is supported
                        val iterator = list.iterator()
                        // Exhausting the iterator returns true, so an empty list gives true. The
                        // first use case missing from the set ends the loop and falls through to
                        // false.
                        do {
                            if (!iterator.hasNext()) {
                                return result
                            }
                        } while (set.contains((iterator.next() as h2_2).c.a_5))
                    }
                }

                result = false
                return result
            }
            */

            1 -> {
                (first as SplashAdManager).showSplash(second as FragmentActivity)
                return Unit
            }

            0 -> {
                val ref = first as kotlin.jvm.internal.Ref.ObjectRef<*>
                val tracker = second as LocationTracker

                // A null callback removes nothing. Exceptions from removal are swallowed.
                try {
                    val callback: Any? = ref.element
                    callback?.let { tracker.fusedLocationClient.removeLocationUpdates(it as LocationCallback) }
                } catch (e: Exception) {
                }

                return Unit
            }

            // The kinds kept in comments above are not built; they must not fall into the network cleanup.
            2, 3, 4, 6, 7, 8, 10, 11 -> throw UnsupportedOperationException("library branch not built")

            else -> {
                // Any kind not matched above ends up here.
                val observer = first as NetworkObserver
                val callback = second as ConnectionCallback

                (observer.connectivityManager as ConnectivityManager).unregisterNetworkCallback(callback)
                return Unit
            }
        }
    }


}
