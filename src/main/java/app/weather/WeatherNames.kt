/*
 * Extension functions and one property that forward weather-screen calls to the members that do
 * the work, adapting types on the way. Lists arrive untyped and are cast to List<WeatherItem> only
 * at submitList. That cast is unchecked, so a list of other items fails only when the adapter
 * reads them. Int seconds widen to Long before formatTime, and a callback of Any is re-typed for a
 * launcher of any result type.
 */
package app.weather

import androidx.fragment.app.FragmentActivity
import android.content.Context
import androidx.activity.result.ActivityResultCallback
import app.ads.AdUtils
import app.ads.InternetController
import app.ui.PremiumStateCollector
import app.ads.KeyboardHider
import app.levelmeter.adapter.WeatherAdapter
import app.viewmodel.LatLonSearchViewModel
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment
import items.WeatherItem
import repository.AddressRepository

/*
 * Names the weather screen and its listeners call, mapped onto the members that do the work, so
 * their lines stay as written.
 */

/** Hides the keyboard; nothing happens while the hider is not injected or the screen is detached. */
fun KeyboardHider?.hide(activity: FragmentActivity?) {
    // Because the receiver type is KeyboardHider?, callers may pass the field as it stands, even
    // before injection.
    if (this != null && activity != null) hideKeyboard(activity)
}

/** Shows a forecast list (the screen keeps its lists untyped). */
@Suppress("UNCHECKED_CAST")
fun WeatherAdapter.setItems(items: List<*>) = submitList(items as List<WeatherItem>)

/** The weather tabs' name for showing a list. */
fun WeatherAdapter.updateItems(items: List<*>) = setItems(items)

/** The weather handler's name for the screen's forecast adapter. */
fun WeatherFragment.getWeatherAdapter(): WeatherAdapter = weatherAdapter2

/** The weather handler's name for showing a list. */
fun WeatherAdapter.submit(items: List<Any?>) = setItems(items)

/** The location handler's names for loadWeatherData's arguments. */
fun WeatherFragment.loadWeatherData(checkAddress: Boolean, latitude: Double, longitude: Double) =
    loadWeatherData(checkAddress, latitude, longitude)

/** The server's sunrise and sunset are whole seconds as Int. */
fun AdUtils.formatTime(time: Int): String = formatTime(time.toLong())

/** A callback of any result as the callback of a launcher whose contract gives [T]. */
@Suppress("UNCHECKED_CAST")
fun <T> ActivityResultCallback<Any>.of(): ActivityResultCallback<T> = this as ActivityResultCallback<T>

/** Shows a toast; nothing while the screen is detached (no activity). */
fun AdUtils.showToast(context: Context?, message: String) {
    // After the check the context is non-null, so this call picks the non-null showToast rather
    // than recursing into this extension.
    if (context != null) showToast(context, message)
}

/** The weather handler's name for the connectivity check. */
fun InternetController.isEnabled(): Boolean = isConnected()

/** The weather collector's name for a premium-state update. */
suspend fun PremiumStateCollector.handle(isPremium: Boolean) = invoke(isPremium)

/** The place search behind the view model. */
val LatLonSearchViewModel.repository: AddressRepository
    get() = searchLatLonAsync
