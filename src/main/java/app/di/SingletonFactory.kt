/*
 * Builds every object the singleton component requests, using one provider class that branches on
 * group and id. Group 0 returns application-wide bindings such as preferences, system services,
 * controllers, networking pieces and location settings, and any other group returns view models.
 * Dependencies are pulled through the component's other providers, so any caching or scoping is
 * decided there, while each call to get here runs its branch again. An unknown id throws
 * AssertionError carrying that id, and every result is cast unchecked to T.
 */
package app.di

import ads.ConsentManager
import ads.interstitial.InterstitialManager
import ads.interstitial.InterstitialSingleController
import ads.interstitial.InterstitialSplashController
import android.content.ClipboardManager
import android.content.Context
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.location.LocationManager
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.net.ConnectivityManager
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModel
import app.address.AddressRepository
import app.address.AddressViewModel
import app.ads.ClipboardHolder
import app.ads.InternetController
import app.ads.KeyboardHider
import app.ads.LocationStatus
import app.ads.LocationTracker
import app.ads.RemoteConfigManager
import app.ads.SensorTracker
import app.ads.TorchController
import app.ads.VibratorController
import app.viewmodel.LatLonSearchViewModel
import app.viewmodel.WeatherCastViewModel
import app.viewmodel.WeatherViewModel
import app.weather.listeners.QiblaController
import weather.DirectionController
import app.ads2.NativeAdController
import app.api.ApiInterface
import app.base.AdaptiveBannerController
import app.common.RepositoryFactory
import app.data.Repository
import app.data.RepositoryViewModel
import app.data.ScreenController
import app.openad.AppOpenAdManager
import app.openad.AppOpenAdObserver
import app.prefs.AppPrefs
import app.viewmodel.CompassViewModel
import app.viewmodel.LocationViewModel
import coil.Coil
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import level.LevelMeterViewModel
import ob.MainViewModel
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ui.viewmodel.ViewModelHolder

// Switching provider: group 0 builds the singleton bindings, any other group builds view models.
class SingletonFactory<T>(private val component: SingletonComponentImpl, private val id: Int, private val group: Int) :
  dagger.internal.Provider<T> {
  /**
   * The built value is only known as Any or ViewModel. If an id is paired with the wrong T, the
   * ClassCastException surfaces where the caller uses the value, not inside get.
   */
  @Suppress("UNCHECKED_CAST")
  override fun get(): T {
    when (group) {
      0 -> {
        // Ids are sparse: 7, 16, 26, 27, 34, 41 and 46 fall through to else and throw.
        val instance: Any = when (id) {
          0 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            val myPref = AppPrefs()
            // The preferences file is named by the app_name string resource and opened with mode
            // 0, which is Context.MODE_PRIVATE.
            val sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), 0)
            // preferences is assigned after construction, so this AppPrefs has no backing store
            // until this line runs.
            myPref.preferences = sharedPreferences
            myPref
          }
          1 -> {
            val internetController = component.internetControllerProvider.get() as InternetController
            val myPref = component.appPrefsProvider.get() as AppPrefs
            val consentManager = component.consentManagerProvider.get() as ConsentManager
            // This ad observer and the controllers at 6, 12, 13, 14 and 18 all take the same
            // consent manager, internet controller and preferences. Only the order in which the
            // providers are called differs between branches.
            AppOpenAdObserver(consentManager, internetController, myPref)
          }
          2 -> {
            val manager = component.connectivityManagerProvider.get() as ConnectivityManager
            // The manager comes through connectivityManagerProvider rather than from
            // getSystemService here, so the component decides which instance is used.
            InternetController(manager)
          }
          3 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
          }
          4 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            val internetController = component.internetControllerProvider.get() as InternetController
            // ConsentManager needs the application context, a scope and the internet controller.
            // All three come from the component, not from an activity.
            ConsentManager(context, scope, internetController)
          }
          // Every get creates a new scope on Dispatchers.IO. Because no Job is supplied,
          // CoroutineScope adds a plain Job, so a failing child cancels that whole scope.
          5 -> CoroutineScope(Dispatchers.IO)
          6 -> {
            val myPref = component.appPrefsProvider.get() as AppPrefs
            val internetController = component.internetControllerProvider.get() as InternetController
            val consentManager = component.consentManagerProvider.get() as ConsentManager
            NativeAdController(consentManager, internetController, myPref)
          }
          8 -> {
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            val internetController = component.internetControllerProvider.get() as InternetController
            RemoteConfigManager(scope, internetController)
          }
          // checkNotNullFromProvides throws only on null, so Dispatchers.IO passes through
          // unchanged.
          9 -> Preconditions.checkNotNullFromProvides(Dispatchers.IO)
          10 -> {
            Repository(component.networkApiProvider.get() as ApiInterface)
          }
          11 -> {
            val myPref = component.appPrefsProvider.get() as AppPrefs
            val singleController = component.interstitialSingleControllerProvider.get() as InterstitialSingleController
            val splashController = component.interstitialSplashControllerProvider.get() as InterstitialSplashController
            InterstitialManager(myPref, splashController, singleController)
          }
          12 -> {
            val internetController = component.internetControllerProvider.get() as InternetController
            val consentManager = component.consentManagerProvider.get() as ConsentManager
            val myPref = component.appPrefsProvider.get() as AppPrefs
            InterstitialSingleController(consentManager, internetController, myPref)
          }
          13 -> {
            val internetController = component.internetControllerProvider.get() as InternetController
            val myPref = component.appPrefsProvider.get() as AppPrefs
            val consentManager = component.consentManagerProvider.get() as ConsentManager
            InterstitialSplashController(consentManager, internetController, myPref)
          }
          14 -> {
            val internetController = component.internetControllerProvider.get() as InternetController
            val consentManager = component.consentManagerProvider.get() as ConsentManager
            val myPref = component.appPrefsProvider.get() as AppPrefs
            AppOpenAdManager(consentManager, internetController, myPref)
          }
          15 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
          }
          // Same null check as id 9, applied to the main-thread dispatcher.
          17 -> Preconditions.checkNotNullFromProvides(Dispatchers.Main)
          18 -> {
            val myPref = component.appPrefsProvider.get() as AppPrefs
            val internetController = component.internetControllerProvider.get() as InternetController
            val consentManager = component.consentManagerProvider.get() as ConsentManager
            AdaptiveBannerController(consentManager, internetController, myPref)
          }
          19 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            val manager = component.locationManagerProvider.get() as LocationManager
            LocationStatus(context, manager)
          }
          20 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
          }
          21 -> LocationServices.getSettingsClient(
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
          )
          // Like the other system-service branches, this uses the application context, so no
          // activity is held.
          22 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            val defaultVibrator: Vibrator
            // VibratorManager exists from API 31 (S), and its defaultVibrator is used there. Older
            // releases fetch the Vibrator service directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
              defaultVibrator =
                (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
            } else {
              defaultVibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
            VibratorController(defaultVibrator)
          }
          // Coil.imageLoader returns Coil's shared ImageLoader and creates it on the first call.
          23 -> Coil.imageLoader(
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
          )
          24 -> {
            val manager = component.cameraManagerProvider.get() as CameraManager
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            TorchController(manager, scope)
          }
          // The fused client is built from the application context and is fed into LocationTracker
          // through the component at id 43.
          25 -> LocationServices.getFusedLocationProviderClient(
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
          )
          28 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
          }
          29 -> {
            val manager = component.clipboardManagerProvider.get() as ClipboardManager
            val dispatcher = component.dispatcherProvider.get() as CoroutineDispatcher
            ClipboardHolder(manager, dispatcher)
          }
          30 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
          }
          31 -> {
            val manager = component.inputMethodManagerProvider.get() as InputMethodManager
            KeyboardHider(manager)
          }
          32 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
          }
          33 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            AddressRepository(context, scope)
          }
          35 -> {
            val retrofit = component.retrofitProvider.get() as Retrofit
            // create returns a proxy that implements ApiInterface on top of the Retrofit instance
            // from retrofitProvider.
            retrofit.create(ApiInterface::class.java)
          }
          36 -> {
            val baseUrl = component.baseUrlProvider.get() as String
            val client = component.okHttpClientProvider.get() as OkHttpClient
            val factory = component.gsonConverterFactoryProvider.get() as GsonConverterFactory
            // Retrofit.Builder.baseUrl throws on a malformed URL, and on one with path segments
            // that does not end in a slash. build throws if no base URL was set.
            Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(factory).build()
          }
          // The string is read on each call from the application context's resources.
          37 -> ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            .getString(R.string.catalogue_base_url)
          38 -> {
            val builder = OkHttpClient.Builder()
            val unit = TimeUnit.SECONDS
            // Read and connect timeouts are both 15 seconds, and every other OkHttp setting keeps
            // its default.
            Preconditions.checkNotNullFromProvides(builder.readTimeout(15L, unit).connectTimeout(15L, unit).build())
          }
          // The converter uses a default Gson instance.
          39 -> GsonConverterFactory.create()
          40 -> {
            val manager = component.sensorManagerProvider.get() as SensorManager
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            SensorTracker(manager, scope)
          }
          42 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            // This is repository.AddressRepository, a different type from the
            // app.address.AddressRepository built at id 33, though both take the same context and
            // scope.
            repository.AddressRepository(context, scope)
          }
          43 -> {
            val internetController = component.internetControllerProvider.get() as InternetController
            val client = component.fusedLocationProviderClientProvider.get() as FusedLocationProviderClient
            val request = component.locationRequestProvider.get() as LocationRequest
            val dispatcher = component.dispatcherProvider.get() as CoroutineDispatcher
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            val manager = component.locationManagerProvider.get() as LocationManager
            // The six dependencies are passed in this constructor's order, and this includes the
            // location request built at id 44 if locationRequestProvider is bound to it.
            LocationTracker(internetController, client, request, dispatcher, context, manager)
          }
          44 -> {
            // 30 seconds becomes 30,000 ms, which is the request's update interval.
            val toMillis = TimeUnit.SECONDS.toMillis(30L)
            // The request asks for high accuracy and fine granularity. It may delay the first
            // update until an accurate fix is available. Updates that move less than 10 metres
            // from the previous location are not delivered.
            LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, toMillis).setGranularity(Granularity.GRANULARITY_FINE)
              .setWaitForAccurateLocation(true).setMinUpdateDistanceMeters(10.0f).build()
          }
          45 -> {
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            DirectionController(scope)
          }
          47 -> {
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            QiblaController(scope)
          }
          else -> throw AssertionError(id)
        }
        // The object is returned as T without any check, as described at the suppression above.
        return instance as T
      }

      else -> {
        // View model ids 1 and 4 have no branch and throw.
        val viewModel: ViewModel = when (id) {
          0 -> {
            val repository = component.addressRepositoryProvider.get() as AddressRepository
            AddressViewModel(repository)
          }
          2 -> {
            val controller = component.sensorControllerProvider.get() as SensorTracker
            CompassViewModel(controller)
          }
          3 -> {
            val myPref = component.appPrefsProvider.get() as AppPrefs
            // ScreenController wraps the preferences, and RepositoryFactory receives it along with
            // the literal 1. ViewModelHolder is then built around that factory.
            ViewModelHolder(RepositoryFactory(ScreenController(myPref), 1))
          }
          5 -> {
            // The cast requires this provider to yield repository.AddressRepository, the type that
            // group 0 builds at id 42.
            val source = component.contextDataSourceProvider.get() as repository.AddressRepository
            LatLonSearchViewModel(source)
          }
          6 -> {
            val tracker = component.locationTrackerProvider.get() as LocationTracker
            LocationViewModel(tracker)
          }
          // LevelMeterViewModel and MainViewModel, at id 9, take no dependencies, so nothing is
          // fetched from the component.
          7 -> LevelMeterViewModel()
          8 -> {
            val repository = component.repositoryProvider.get() as Repository
            RepositoryViewModel(repository)
          }
          9 -> MainViewModel()
          10 -> {
            // The provider must yield a DirectionController, the type that group 0 builds at id
            // 45.
            val source = component.parsedDataSourceProvider.get() as DirectionController
            WeatherViewModel(source)
          }
          11 -> {
            // The provider must yield a QiblaController, the type that group 0 builds at id 47.
            val store = component.parsedDataStoreProvider.get() as QiblaController
            WeatherCastViewModel(store)
          }
          else -> throw AssertionError(id)
        }
        // View models are returned with the same unchecked cast to T as group 0.
        return viewModel as T
      }
    }
  }
}
