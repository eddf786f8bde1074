package app.di

import address.AddressRepository
import app.address.AddressViewModel
import android.content.ClipboardManager
import android.content.Context
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModel
import banner.AdaptiveBannerAdController
import banner.BannerAdManager
import banner.RectangleBannerAdController
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import connection.ConnectionViewModel
import consent.GoogleMobileAdsConsentManager
import content.ContentRepository
import content.ContentViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import app.data.RepositoryViewModel
import helpers.ClipboardHelper
import helpers.FireBaseFetch
import helpers.FlashlightController
import app.ads.InternetController
import helpers.KeyboardHelper
import helpers.LocationStatusChecker
import app.ads.LocationTracker
import helpers.SensorController
import helpers.VibrationHelper
import home.HomeViewModel
import ads.interstitial.InterstitialManager
import ads.interstitial.InterstitialSingleController
import ads.interstitial.InterstitialSplashController
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import nativead.NativeAdManager
import nativead.NativeSingleController
import network.NetworkApi
import okhttp3.OkHttpClient
import app.openad.AppOpenAdManager
import openad.AppOpenSplashController
import parser.DataParser
import prefs.MyPref
import remote.RemoteRepository
import remote.RemoteViewModel
import app.data.Repository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sensors.SensorReader
import settings.SettingsViewModel
import sources.ContextDataSource
import sources.ParsedDataSource
import sources.ParsedDataStore
import v4.ServiceProvider
import viewmodels.ContextDataViewModel
import app.viewmodel.LocationViewModel
import viewmodels.ParsedDataViewModel
import viewmodels.ParsedStoreViewModel
import viewmodels.SensorViewModel
import wrappers.RepositoryWrapper

// Switching provider: group 0 builds the singleton bindings, any other group builds view models.
class SingletonFactory<T>(private val component: SingletonComponentImpl, private val id: Int, private val group: Int) :
  ie.c_2<T> {
  @Suppress("UNCHECKED_CAST")
  override fun get(): T {
    when (group) {
      0 -> {
        val instance: Any = when (id) {
          0 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            val myPref = MyPref()
            val sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), 0)
            myPref.sharedPreferences = sharedPreferences
            myPref
          }
          1 -> {
            val internetController = component.internetControllerProvider.get() as InternetController
            val myPref = component.myPrefProvider.get() as MyPref
            val consentManager = component.consentManagerProvider.get() as GoogleMobileAdsConsentManager
            AppOpenAdManager(consentManager, internetController, myPref)
          }
          2 -> {
            val manager = component.connectivityManagerProvider.get() as ConnectivityManager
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
            GoogleMobileAdsConsentManager(context, scope, internetController)
          }
          5 -> CoroutineScope(Dispatchers.IO)
          6 -> {
            val myPref = component.myPrefProvider.get() as MyPref
            val internetController = component.internetControllerProvider.get() as InternetController
            val consentManager = component.consentManagerProvider.get() as GoogleMobileAdsConsentManager
            NativeSingleController(consentManager, internetController, myPref)
          }
          7 -> {
            val myPref = component.myPrefProvider.get() as MyPref
            val internetController = component.internetControllerProvider.get() as InternetController
            val consentManager = component.consentManagerProvider.get() as GoogleMobileAdsConsentManager
            RectangleBannerAdController()
          }
          8 -> {
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            val internetController = component.internetControllerProvider.get() as InternetController
            FireBaseFetch(scope, internetController)
          }
          9 -> Preconditions.checkNotNullFromProvides(Dispatchers.IO)
          10 -> {
            val myPref = component.myPrefProvider.get() as MyPref
            Repository(myPref)
          }
          11 -> {
            val myPref = component.myPrefProvider.get() as MyPref
            val singleController = component.interstitialSingleControllerProvider.get() as InterstitialSingleController
            val splashController = component.interstitialSplashControllerProvider.get() as InterstitialSplashController
            InterstitialManager(myPref, singleController, splashController)
          }
          12 -> {
            val internetController = component.internetControllerProvider.get() as InternetController
            val consentManager = component.consentManagerProvider.get() as GoogleMobileAdsConsentManager
            val myPref = component.myPrefProvider.get() as MyPref
            InterstitialSingleController(consentManager, internetController, myPref)
          }
          13 -> {
            val internetController = component.internetControllerProvider.get() as InternetController
            val myPref = component.myPrefProvider.get() as MyPref
            val consentManager = component.consentManagerProvider.get() as GoogleMobileAdsConsentManager
            InterstitialSplashController(consentManager, internetController, myPref)
          }
          14 -> {
            val internetController = component.internetControllerProvider.get() as InternetController
            val consentManager = component.consentManagerProvider.get() as GoogleMobileAdsConsentManager
            val myPref = component.myPrefProvider.get() as MyPref
            AppOpenSplashController(consentManager, internetController, myPref)
          }
          15 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
          }
          16 -> {
            val nativeSingleController = component.nativeSingleControllerProvider.get() as NativeSingleController
            NativeAdManager()
          }
          17 -> Preconditions.checkNotNullFromProvides(Dispatchers.Main)
          18 -> {
            val myPref = component.myPrefProvider.get() as MyPref
            val internetController = component.internetControllerProvider.get() as InternetController
            val consentManager = component.consentManagerProvider.get() as GoogleMobileAdsConsentManager
            AdaptiveBannerAdController(consentManager, internetController, myPref)
          }
          19 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            val manager = component.locationManagerProvider.get() as LocationManager
            LocationStatusChecker(context, manager)
          }
          20 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
          }
          21 -> LocationServices.getSettingsClient(
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
          )
          22 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            val vibrationHelper = VibrationHelper()
            val defaultVibrator: Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
              defaultVibrator =
                (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
            } else {
              defaultVibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
            vibrationHelper.vibrator = defaultVibrator
            vibrationHelper
          }
          23 -> ServiceProvider.create(
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
          )
          24 -> {
            val manager = component.cameraManagerProvider.get() as CameraManager
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            FlashlightController(manager, scope)
          }
          25 -> LocationServices.getFusedLocationProviderClient(
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
          )
          26 -> {
            val rectangleBannerAdController =
              component.rectangleBannerAdControllerProvider.get() as RectangleBannerAdController
            val adaptiveBannerAdController =
              component.adaptiveBannerAdControllerProvider.get() as AdaptiveBannerAdController
            BannerAdManager()
          }
          27 -> {
            val manager = component.sensorManagerProvider.get() as SensorManager
            SensorReader(manager)
          }
          28 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
          }
          29 -> {
            val manager = component.clipboardManagerProvider.get() as ClipboardManager
            val dispatcher = component.dispatcherProvider.get() as CoroutineDispatcher
            ClipboardHelper(manager, dispatcher)
          }
          30 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
          }
          31 -> {
            val manager = component.inputMethodManagerProvider.get() as InputMethodManager
            KeyboardHelper(manager)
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
          34 -> {
            val api = component.networkApiProvider.get() as NetworkApi
            RemoteRepository(api)
          }
          35 -> {
            val retrofit = component.retrofitProvider.get() as Retrofit
            retrofit.create(NetworkApi::class.java)
          }
          36 -> {
            val baseUrl = component.baseUrlProvider.get() as String
            val client = component.okHttpClientProvider.get() as OkHttpClient
            val factory = component.gsonConverterFactoryProvider.get() as GsonConverterFactory
            Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(factory).build()
          }
          37 -> "http://service.example/"
          38 -> {
            val builder = OkHttpClient.Builder()
            val unit = TimeUnit.SECONDS
            Preconditions.checkNotNullFromProvides(builder.readTimeout(15L, unit).connectTimeout(15L, unit).build())
          }
          39 -> GsonConverterFactory.create()
          40 -> {
            val manager = component.sensorManagerProvider.get() as SensorManager
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            SensorController(manager, scope)
          }
          41 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            ContentRepository(context)
          }
          42 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            ContextDataSource(context, scope)
          }
          43 -> {
            val internetController = component.internetControllerProvider.get() as InternetController
            val client = component.fusedLocationProviderClientProvider.get() as FusedLocationProviderClient
            val request = component.locationRequestProvider.get() as LocationRequest
            val dispatcher = component.dispatcherProvider.get() as CoroutineDispatcher
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
            val manager = component.locationManagerProvider.get() as LocationManager
            LocationTracker(internetController, client, request, dispatcher, context, manager)
          }
          44 -> {
            val toMillis = TimeUnit.SECONDS.toMillis(30L)
            LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, toMillis).setGranularity(Granularity.GRANULARITY_FINE)
              .setWaitForAccurateLocation(true).setMinUpdateDistanceMeters(10.0f).build()
          }
          45 -> {
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            val parser = component.dataParserProvider.get() as DataParser
            ParsedDataSource(scope, parser)
          }
          46 -> DataParser()
          47 -> {
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            val parser = component.dataParserProvider.get() as DataParser
            ParsedDataStore(scope, parser)
          }
          else -> throw AssertionError(id)
        }
        return instance as T
      }

      else -> {
        val viewModel: ViewModel = when (id) {
          0 -> {
            val repository = component.addressRepositoryProvider.get() as AddressRepository
            AddressViewModel(repository)
          }
          1 -> {
            val repository = component.remoteRepositoryProvider.get() as RemoteRepository
            RemoteViewModel(repository)
          }
          2 -> {
            val controller = component.sensorControllerProvider.get() as SensorController
            SensorViewModel(controller)
          }
          3 -> {
            val myPref = component.myPrefProvider.get() as MyPref
            SettingsViewModel()
          }
          4 -> {
            val repository = component.contentRepositoryProvider.get() as ContentRepository
            ContentViewModel(repository)
          }
          5 -> {
            val source = component.contextDataSourceProvider.get() as ContextDataSource
            ContextDataViewModel(source)
          }
          6 -> {
            val tracker = component.locationTrackerProvider.get() as LocationTracker
            LocationViewModel(tracker)
          }
          7 -> HomeViewModel()
          8 -> {
            val repository = component.repositoryProvider.get() as Repository
            val wrapper = RepositoryWrapper(repository, 1)
            RepositoryViewModel(wrapper)
          }
          9 -> ConnectionViewModel()
          10 -> {
            val source = component.parsedDataSourceProvider.get() as ParsedDataSource
            ParsedDataViewModel(source)
          }
          11 -> {
            val store = component.parsedDataStoreProvider.get() as ParsedDataStore
            ParsedStoreViewModel(store)
          }
          else -> throw AssertionError(id)
        }
        return viewModel as T
      }
    }
  }
}
