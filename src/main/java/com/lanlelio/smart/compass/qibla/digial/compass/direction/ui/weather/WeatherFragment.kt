/*
 * Shows a weather screen: current conditions for one place plus a horizontal list of forecast
 * items, with a search box to look up a place by address. The fragment builds its binding by hand
 * in onCreateView and clears it in onDestroyView, so every method that uses binding!! must run
 * between those two calls. onViewCreated resolves the theme colours, calls setupViews, and then
 * branches on location settings and permission to start location updates or ask for them.
 * loadWeatherData either shows weather data cached in AdUtils or passes the coordinates to the
 * weather repository, and bindWeatherData copies one AppSettings into the views. Boolean flags on
 * the fragment and on the repositories keep the same request from being started twice.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather

import androidx.viewbinding.ViewBindings
import app.levelmeter.adapter.WeatherAdapter
import app.compass.BannerActionLambda
import app.ads2.AdSize2
import app.ads2.NativeAdFragment
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.Geocoder
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.weather.of
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clicks.ClickDispatcher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.color.MaterialColors
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import databinding.FragmentWeatherBinding
import dialogbinding.DialogLocationPermissionBinding
import dialogs.DialogButtonAction
import icons.WeatherIconMapper
import models.AppSettings
import level.LevelMeterViewModel
import tasks.WeatherFetchTask
import app.weather.formatTime
import app.weather.repository
import app.weather.setItems
import app.ads2.configure
import coil.load
import toolbar.ToolbarBinding
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import app.ads.KeyboardHider
import app.viewmodel.LatLonSearchViewModel
import app.viewmodel.LocationViewModel
import app.viewmodel.WeatherCastViewModel
import app.viewmodel.WeatherViewModel
import app.weather.listeners.DialogDismissListener
import app.weather.listeners.SearchEditorActionListener
import app.weather.listeners.SearchTextWatcher
import app.weather.listeners.WeatherBackAction
import app.weather.listeners.WeatherBaseFragment
import app.weather.listeners.WeatherClickListener
import app.weather.listeners.WeatherResultCallback
import app.weather.listeners.WeatherResultHandler
import app.weather.listeners.WeatherSearchClickListener
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Base class hooks such as onLocationAvailable, networkMonitor, permissionHelper, premiumManager
 * and hostActivity come from WeatherBaseFragment; the numbered listener objects get this fragment
 * and read its members through the alias properties declared below.
 */
class WeatherFragment : WeatherBaseFragment() {
    /**
     * Non-null only from the end of onCreateView until onDestroyView; every binding!! outside that
     * window throws NullPointerException.
     */
    var binding: FragmentWeatherBinding? = null
    var weatherAdapter: WeatherAdapter? = null
    var inputController: KeyboardHider? = null
    /**
     * Set true when a coordinate fetch is launched in loadWeatherData; while it is true, later
     * coordinate requests return before doing any work.
     */
    var isFetchingWeather = false
    /**
     * Makes the cached-data path in loadWeatherData fill the views once; repeated calls with
     * cached data skip the rebinding.
     */
    var isWeatherLoaded = false
    var isAddressSearchPending = false
    var lastUseCurrentLocation = false
    /**
     * Guards requestWeatherData so location updates are started once; refreshWeather is the method
     * here that clears it again.
     */
    var isWeatherRequested = false
    /**
     * The pattern has no required integer digits and exactly two decimals, so 71.6 formats as
     * "71.60" and 0.5 as ".50".
     */
    val tempFormat = DecimalFormat("##.00")
    /**
     * Items for the "today" tab; replaced by the cached AdUtils.pendingItems in loadWeatherData
     * and given to the adapter from there.
     */
    var weatherList: List<*> = ArrayList<Any>()
    var forecastList: List<*> = ArrayList<Any>()
    /**
     * Both colours start as white and are replaced in onViewCreated from theme attributes before
     * setupViews reads them.
     */
    var selectedButtonColor = Color.WHITE
    var unselectedButtonColor = Color.WHITE
    /**
     * Shared with the host activity, so it outlives this fragment's view and is the same instance
     * for other fragments of that activity.
     */
    val hostViewModel: LevelMeterViewModel by activityViewModels()
    val weatherDataViewModel: LocationViewModel by viewModels()
    val addressViewModel: LatLonSearchViewModel by viewModels()
    val locationViewModel: WeatherCastViewModel by viewModels()
    val weatherViewModel: WeatherViewModel by viewModels()
    /**
     * registerForActivityResult must be called before the fragment reaches CREATED, which these
     * field initialisers satisfy because they run at construction. Each launcher hands its result
     * to WeatherResultCallback with a different number so the callback can tell the three sources
     * apart.
     */
    val permissionLauncher2 = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WeatherResultCallback(this, 0).of<ActivityResult>())
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WeatherResultCallback(this, 1).of<ActivityResult>())
    /**
     * RequestPermission delivers a Boolean (granted or not), unlike the two launchers above, which
     * deliver an ActivityResult.
     */
    val enableWifiLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), WeatherResultCallback(this, 2).of<Boolean>())

    /**
     * The base class calls this when a location becomes available; it goes through the same
     * requestWeatherData guard, so a second call is ignored until refreshWeather resets the flag.
     */
    override fun onLocationAvailable() {
        requestWeatherData()
    }

    /**
     * Builds the location-permission explanation dialog; the allow button is handled by
     * DialogButtonAction with code 10.
     */
    fun showLocationPermissionDialog() {
        val dialogBinding =
            DialogLocationPermissionBinding.inflate(layoutInflater)
        val builder = MaterialAlertDialogBuilder(
            this.requireContext(), R.style.MaterialAlertDialog_Rounded
        )
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        // Back may cancel the dialog, but a touch outside it may not, so the user must pick close
        // or allow (or press back).
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialogBinding.closeButton.setOnClickListener(
            DialogDismissListener(dialog, 0)
        )
        val permissionImage = dialogBinding.permissionImage
        permissionImage.load(R.drawable.ic_permission)
        dialogBinding.messageText.text = getString(R.string.location_permission_grant_feature)
        dialogBinding.allowButton.setOnClickListener(
            DialogButtonAction(10, dialog, this)
        )
        // Showing a dialog on an activity that is finishing or destroyed raises a window error, so
        // show() is skipped in those states and when the dialog is already up.
        if (!dialog.isShowing && !requireActivity().isFinishing && !requireActivity().isDestroyed) dialog.show()
    }

    /**
     * Behaves like a lateinit property: reading it before inputController is assigned throws
     * UninitializedPropertyAccessException naming that field.
     */
    val inputController2: KeyboardHider
        get() = if (inputController == null) throw UninitializedPropertyAccessException(
            "inputController"
        )
        else inputController!!

    /** The listeners' name for [inputController2]. */
    val keyboardHelper: KeyboardHider
        get() = inputController2

    /**
     * Throws UninitializedPropertyAccessException when weatherAdapter is still null, so
     * weatherAdapter must be assigned before setupViews reaches the RecyclerView setup.
     */
    val weatherAdapter2: WeatherAdapter
        get() = if (weatherAdapter == null) throw UninitializedPropertyAccessException("weatherAdapter")
        else weatherAdapter!!

    val weatherViewModel2: WeatherViewModel
        get() = weatherViewModel

    /**
     * Wires up ads, the toolbar, listeners and the forecast list, then tries to show cached
     * weather; it relies on binding and on the colours resolved in onViewCreated.
     */
    fun setupViews() {
        // The small native ad is set up for non-premium users only; premium users keep an empty
        // adFrameBottom.
        if (!premiumManager().isPremium()) {
            NativeAdFragment.configure(
                owner = this,
                remoteKey = "NATIVE_KEY_COMMON",
                adUnitId = com.bumptech.glide.AppFlags.nativeWeatherSmallEnable,
                container = binding!!.adFrameBottom,
                adNativeLayout = AdSize2.SMALL_BOTTOM_CTA,
                screen = "weather",
                onLoadAd = BannerActionLambda(1, this, binding!!)
            )
        }
        val bind = binding!!
        val noData = bind.layoutWifiGroup
        val weatherList = bind.clNetworkFound
        val et_search_lang = bind.editSearchLangId
        handleBackPress(this, WeatherBackAction(this, 2))
        val toolbar = bind.toolbarCustom
        toolbar.titleText.text = hostActivity().getString(R.string.weather_text)
        toolbar.backIcon.setOnClickListener(WeatherClickListener(this, 1))
        bind.enableWifi.setOnClickListener(WeatherClickListener(this, 2))
        // The content group and the no-network group are shown exclusively of each other, decided
        // from connectivity at this moment; refreshWeather repeats the same choice later.
        if (networkMonitor().isConnected()) {
            weatherList.setVisibility(View.VISIBLE)
            noData.setVisibility(View.GONE)
        } else {
            weatherList.setVisibility(View.GONE)
            noData.setVisibility(View.VISIBLE)
        }
        binding!!.apply {
            // A failure to tint the progress bar drawable is ignored so that the colours set below
            // are still applied.
            try {
                AdUtils.tintDrawable(
                    pbWeatherDetail.indeterminateDrawable, AdUtils.clickCount
                )
            } catch (e: Exception) {
            }
            txtTempCel.setTextColor(AdUtils.clickCount)
            cancelOne.setColorFilter(AdUtils.clickCount)
            enableWifi.backgroundTintList = ColorStateList.valueOf(AdUtils.clickCount)
        }
        bind.micSpeechStreetId.setOnClickListener(WeatherClickListener(this, 3))
        et_search_lang.setOnEditorActionListener(SearchEditorActionListener(0, this, bind))
        val search = bind.searchBtn
        search.setOnClickListener(WeatherSearchClickListener(bind, this))
        // Replaces the listener set just above
        et_search_lang.setOnEditorActionListener(SearchEditorActionListener(1, this, bind))
        binding!!.apply {
            val recyclerView = rvWeatherList
            // HORIZONTAL with reverseLayout false lays the forecast items out left to right in a
            // single row.
            recyclerView.setLayoutManager(
                LinearLayoutManager(hostActivity(), RecyclerView.HORIZONTAL, false)
            )
            recyclerView.setAdapter(weatherAdapter2)
        }
        // With zero coordinates this call can only show cached data; without a cache it returns at
        // the lat/lng zero check and starts no fetch.
        loadWeatherData(false, 0.0, 0.0)
        et_search_lang.addTextChangedListener(SearchTextWatcher(bind, this, 0))
        // ClickDispatcher code 9 handles the clear button next to the search field.
        bind.cancelOne.setOnClickListener(ClickDispatcher(bind, 9))
        val txtToday = bind.txtToday
        // The two tab buttons share the listener class and differ by index: 0 for today, 1 for the
        // weekly list.
        txtToday.setOnClickListener(WeatherSearchClickListener(0, this, bind))

        val txtWeakly = bind.txtWeakly
        txtWeakly.setOnClickListener(WeatherSearchClickListener(1, this, bind))
    }


    /**
     * Starts a geocoder lookup for a typed address; the result arrives through the address view
     * model, not as a return value.
     */
    fun searchWeatherByAddress(address: String) {
        if (!networkMonitor().isConnected()) {
            AdUtils.showToast(hostActivity(), getString(R.string.check_internet))
            return
        }

        // Resets both tab buttons to the neutral style, then marks "today" as selected, so the
        // weekly tab is cleared after each search.
        updateSearchButtonStyles()
        binding!!.apply {
            txtToday.backgroundTintList = ColorStateList.valueOf(AdUtils.clickCount)
            txtToday.setTextColor(selectedButtonColor)
        }
        try {
            // Without a Geocoder backend on the device an address cannot be resolved, so the user
            // is told and no lookup is started.
            if (!Geocoder.isPresent()) {
                AdUtils.showToast(
                    hostActivity(),
                    "Geocoder not available please restart your device."
                )
                return
            }
            val repository = addressViewModel.repository
            // Only one address lookup runs at a time
            if (!repository.isSearching) {
                // The flag is set before launching so that a second search issued before the
                // coroutine starts is rejected by the check above.
                repository.isSearching = true
                repository.scope.launch(block = androidx.lifecycle.u_2(repository, address, null, 8))
            }
        } catch (ignored: Exception) {
        }
    }

    // The names the weather listeners use for members above.
    fun resetTabButtons() = updateSearchButtonStyles()
    val selectedTextColor: Int get() = selectedButtonColor
    val forecastAdapter: WeatherAdapter get() = weatherAdapter2
    val leftTabItems: List<*> get() = weatherList
    val rightTabItems: List<*> get() = forecastList
    /** The forecast, null until it has arrived. */
    val weatherData: List<*>? get() = weatherList.ifEmpty { null }
    fun searchCity(address: String) = searchWeatherByAddress(address)
    fun fetchState() = networkMonitor()
    /**
     * lazyOf wraps the value that is already there, so reading this property creates the view
     * model at once and needs the fragment to be attached.
     */
    val weatherDataViewModelDelegate: Lazy<LocationViewModel> get() = lazyOf(weatherDataViewModel)
    val addressViewModelDelegate: Lazy<LatLonSearchViewModel> get() = lazyOf(addressViewModel)
    val locationViewModelDelegate: Lazy<WeatherCastViewModel> get() = lazyOf(locationViewModel)

    /**
     * Gives both tabs the same look: selectedButtonColor as background tint and
     * unselectedButtonColor as text colour, leaving neither highlighted.
     */
    fun updateSearchButtonStyles() {
        val bind = binding!!
        bind.txtToday.apply {
            backgroundTintList = ColorStateList.valueOf(selectedButtonColor)
            setTextColor(unselectedButtonColor)
        }
        bind.txtWeakly.apply {
            backgroundTintList = ColorStateList.valueOf(selectedButtonColor)
            setTextColor(unselectedButtonColor)
        }
    }

    /**
     * Back from the Wi-Fi settings (WeatherResultCallback 1): shows the weather content or the
     * no-network group as the connection now is, and asks for the current location's weather again.
     */
    fun refreshWeather() {
        // Returns quietly when the view has already been destroyed, since the result can arrive
        // after onDestroyView.
        val bind = binding ?: return
        val connected = networkMonitor().isConnected()
        bind.clNetworkFound.visibility = if (connected) View.VISIBLE else View.GONE
        bind.layoutWifiGroup.visibility = if (connected) View.GONE else View.VISIBLE
        // Clearing the flag is what lets the following requestWeatherData start location updates
        // again.
        isWeatherRequested = false
        requestWeatherData()
    }

    /**
     * Idempotent until refreshWeather resets the flag: the first call starts location updates, and
     * later calls return at once.
     */
    fun requestWeatherData() {
        if (isWeatherRequested) return
        isWeatherRequested = true
        weatherDataViewModel.startLocationUpdates()
    }

    /**
     * Shows cached weather, or starts a fetch for the given coordinates. Trace: (false, 0.0, 0.0)
     * with no cache returns at the zero check; (true, 21.42, 39.82) skips the cache, stores
     * "21.42"/"39.82" and launches the fetch if the repository is idle.
     */
    fun loadWeatherData(useCurrentLocation: Boolean, lat: Double, lng: Double) {
        if (!networkMonitor().isConnected()) {
            AdUtils.showToast(hostActivity(), getString(R.string.check_internet))
            return
        }

        val weatherList = binding!!.clNetworkFound
        val progressBar = binding!!.pbWeatherDetail

        // Cached weather data is shown instead of fetching again
        if (!useCurrentLocation && AdUtils.appSettings != null && AdUtils.pendingLanguages != null && AdUtils.pendingItems != null && AdUtils.pendingLanguages!!.isNotEmpty() && AdUtils.pendingItems!!.isNotEmpty()) {
            if (!isWeatherLoaded) {
                isWeatherLoaded = true
                progressBar.setVisibility(View.GONE)
                if (AdUtils.appSettings != null) {
                    bindWeatherData(AdUtils.appSettings!!)
                }
                this.weatherList = AdUtils.pendingItems!!
                forecastList = AdUtils.pendingLanguages!!
                if (networkMonitor().isConnected()) weatherList.setVisibility(View.VISIBLE)
                if (weatherAdapter != null) weatherAdapter2.setItems(this.weatherList)
            }
            // Cleared on both branches of the cache path, including when the views were already
            // filled by an earlier call.
            isAddressSearchPending = false
            return
        }

        // Zero in either coordinate is treated as no position, so a fix lying exactly on the
        // equator or the prime meridian is also rejected here.
        if (isFetchingWeather || lat == 0.0 || lng == 0.0) return

        binding!!.layoutWifiGroup.setVisibility(View.INVISIBLE)
        weatherList.setVisibility(View.VISIBLE)
        // The last requested coordinates are stored as strings in cityName and regionName; asking
        // again for the same pair, e.g. "21.42" and "39.82", returns without refetching.
        if (weatherViewModel2.cityName == lat.toString() && weatherViewModel2.regionName == lng.toString()) {
            return
        }
        if (!networkMonitor().isConnected()) return
        progressBar.setVisibility(View.VISIBLE)
        isFetchingWeather = true
        lastUseCurrentLocation = useCurrentLocation
        val viewModel = weatherViewModel2
        val latitude = lat.toString()
        val longitude = lng.toString()
        // The coordinates are stored before the repository check, so a request rejected there
        // still counts as the last one for the duplicate test above.
        viewModel.cityName = latitude
        viewModel.regionName = longitude
        val repository = viewModel.repository
        // The repository ignores new requests while one is in flight
        if (!repository.isLoading) {
            repository.isLoading = true
            repository.latitude = latitude
            repository.longitude = longitude
            repository.scope.launch(block = WeatherFetchTask(repository, null, 6))
        }
    }

    /**
     * Copies one weather record into the detail views; the date shown is the device's current date
     * in the default locale, not a date taken from the record.
     */
    fun bindWeatherData(appSettings: AppSettings) {
        val bind = binding!!
        val currentDate = SimpleDateFormat(
            "EEEE, dd MMM yyyy", Locale.getDefault()
        ).format(Calendar.getInstance().time)
        Log.d("weather", "updateWeather: $appSettings")
        bind.txtCurrentDateTime.text = currentDate
        bind.txtCityName.text = appSettings.cityName
        // toInt truncates toward zero, so 23.9 shows as "23" and -0.5 as "0".
        bind.txtTempCel.text = appSettings.temperature.toInt().toString()
        bind.txtWithCel.text = "C"
        bind.txtFahrenheit.text = tempFormat.format(appSettings.fahrenheit) + "\u00B0 F"
        bind.txtWindSpeed.text = appSettings.windSpeed
        bind.txtHumidity.text = appSettings.humidity
        val description = appSettings.description
        // The first letter is upper-cased and the rest lower-cased, e.g. "light RAIN" becomes
        // "Light rain"; the description must not be empty or substring(0, 1) throws.
        bind.weatherDescription.text = description.substring(0, 1).uppercase(Locale.ROOT) +
            description.substring(1).lowercase(Locale.ROOT)
        // The record's icon code is mapped to a drawable resource, which is then loaded into the
        // icon view.
        val iconRes = WeatherIconMapper.getWeatherIcon(appSettings.iconCode)
        val weatherIcon = bind.weatherIcon
        weatherIcon.load(iconRes)
        bind.txtSunrises.text = AdUtils.formatTime(appSettings.sunrise)
        bind.txtSunset.text = AdUtils.formatTime(appSettings.sunset)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per fragment instance, not on each view re-creation.
        AnalyticsLogger.logEvent2("Weather_Screen_launch")
    }

    /**
     * Builds FragmentWeatherBinding by hand: each required child is looked up in order, and the
     * first one missing ends the run block early.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(
            R.layout.fragment_weather, container, false
        )
        // Binds every child view; the id of the first missing one is reported
        var missingId = R.id.adFrame_bottom
        // return@run leaves this block only, so a missing view falls through to the throw below
        // with missingId still pointing at it.
        run {
            val adFrameBottom = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.adFrame_bottom) ?: return@run
            missingId = R.id.cancel_one
            val cancelOne = ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.cancel_one) ?: return@run
            missingId = R.id.cardView
            // Views found here but not kept are still required: a missing one stops the binding
            // just like a kept one.
            ViewBindings.findChildViewById<MaterialCardView>(rootView, R.id.cardView) ?: return@run
            missingId = R.id.card_View
            ViewBindings.findChildViewById<MaterialCardView>(rootView, R.id.card_View) ?: return@run
            missingId = R.id.cardWindLayout
            ViewBindings.findChildViewById<MaterialCardView>(rootView, R.id.cardWindLayout) ?: return@run
            missingId = R.id.clNetworkFound
            val clNetworkFound = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.clNetworkFound) ?: return@run
            missingId = R.id.clWeatherDetail
            val clWeatherDetail = ViewBindings.findChildViewById<MaterialCardView>(rootView, R.id.clWeatherDetail) ?: return@run
            missingId = R.id.edit_search_lang_id
            val editSearchLangId = ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.edit_search_lang_id) ?: return@run
            missingId = R.id.enable_wifi
            val enableWifi = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.enable_wifi) ?: return@run
            missingId = R.id.guideline
            ViewBindings.findChildViewById<Guideline>(rootView, R.id.guideline) ?: return@run
            missingId = R.id.guideline1
            ViewBindings.findChildViewById<Guideline>(rootView, R.id.guideline1) ?: return@run
            missingId = R.id.guideline2
            ViewBindings.findChildViewById<Guideline>(rootView, R.id.guideline2) ?: return@run
            missingId = R.id.guideline3
            ViewBindings.findChildViewById<Guideline>(rootView, R.id.guideline3) ?: return@run
            missingId = R.id.hum_icon
            ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.hum_icon) ?: return@run
            missingId = R.id.hum_icon_bg
            val humIconBg = ViewBindings.findChildViewById<View>(rootView, R.id.hum_icon_bg) ?: return@run
            missingId = R.id.iv_location
            val ivLocation = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.iv_location) ?: return@run
            missingId = R.id.ivNetworkNotFound
            ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.ivNetworkNotFound) ?: return@run
            missingId = R.id.layout_wifi_group
            val layoutWifiGroup = ViewBindings.findChildViewById<Group>(rootView, R.id.layout_wifi_group) ?: return@run
            missingId = R.id.mic_speech_street_id
            val micSpeechStreetId = ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.mic_speech_street_id) ?: return@run
            missingId = R.id.pbWeatherDetail
            val pbWeatherDetail = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.pbWeatherDetail) ?: return@run
            missingId = R.id.rvWeatherList
            val rvWeatherList = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rvWeatherList) ?: return@run
            missingId = R.id.search_btn
            val searchBtn = ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.search_btn) ?: return@run
            missingId = R.id.sun_rise_bg
            val sunRiseBg = ViewBindings.findChildViewById<View>(rootView, R.id.sun_rise_bg) ?: return@run
            missingId = R.id.sun_rise_icon
            ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.sun_rise_icon) ?: return@run
            missingId = R.id.sun_set_icon
            ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.sun_set_icon) ?: return@run
            missingId = R.id.sun_set_icon_bg
            val sunSetIconBg = ViewBindings.findChildViewById<View>(rootView, R.id.sun_set_icon_bg) ?: return@run
            missingId = R.id.sun_set_text
            ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.sun_set_text) ?: return@run
            missingId = R.id.sun_text
            ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.sun_text) ?: return@run
            missingId = R.id.textView23
            ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.textView23) ?: return@run
            missingId = R.id.textView25
            ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.textView25) ?: return@run
            missingId = R.id.toolbar_custom
            val toolbarView = ViewBindings.findChildViewById<View>(rootView, R.id.toolbar_custom) ?: return@run
            // ToolbarBinding.bind validates the toolbar's own children, separately from this
            // method's missing-view check.
            val toolbarCustom = ToolbarBinding.bind(toolbarView)
            missingId = R.id.txtCityName
            val txtCityName = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.txtCityName) ?: return@run
            missingId = R.id.txtCurrentDateTime
            val txtCurrentDateTime = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.txtCurrentDateTime) ?: return@run
            missingId = R.id.txtFahrenheit
            val txtFahrenheit = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.txtFahrenheit) ?: return@run
            missingId = R.id.txtHumidity
            val txtHumidity = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.txtHumidity) ?: return@run
            missingId = R.id.txtNetworkNotFound
            ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.txtNetworkNotFound) ?: return@run
            missingId = R.id.txtSunrises
            val txtSunrises = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.txtSunrises) ?: return@run
            missingId = R.id.txtSunset
            val txtSunset = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.txtSunset) ?: return@run
            missingId = R.id.txtTempCel
            val txtTempCel = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.txtTempCel) ?: return@run
            missingId = R.id.txtToday
            val txtToday = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.txtToday) ?: return@run
            missingId = R.id.txtWeakly
            val txtWeakly = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.txtWeakly) ?: return@run
            missingId = R.id.txtWindSpeed
            val txtWindSpeed = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.txtWindSpeed) ?: return@run
            missingId = R.id.txt_with_cel
            val txtWithCel = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.txt_with_cel) ?: return@run
            missingId = R.id.txt_with_degree
            ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.txt_with_degree) ?: return@run
            missingId = R.id.weather_description
            val weatherDescription = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.weather_description) ?: return@run
            missingId = R.id.weather_Icon
            val weatherIcon = ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.weather_Icon) ?: return@run
            missingId = R.id.wind_icon
            ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.wind_icon) ?: return@run
            missingId = R.id.wind_icon_bg
            val windIconBg = ViewBindings.findChildViewById<View>(rootView, R.id.wind_icon_bg) ?: return@run
            // The layout root must be a ConstraintLayout; any other root type makes this cast
            // throw ClassCastException.
            val rootLayout = rootView as ConstraintLayout
            binding = FragmentWeatherBinding(
                rootLayout, adFrameBottom, cancelOne, clNetworkFound, clWeatherDetail,
                editSearchLangId, enableWifi, humIconBg, ivLocation, layoutWifiGroup,
                micSpeechStreetId, pbWeatherDetail, rvWeatherList, searchBtn, sunRiseBg,
                sunSetIconBg, toolbarCustom, txtCityName, txtCurrentDateTime, txtFahrenheit,
                txtHumidity, txtSunrises, txtSunset, txtTempCel, txtToday, txtWeakly,
                txtWindSpeed, txtWithCel, weatherDescription, weatherIcon, windIconBg
            )
            // Only reached when every lookup succeeded, so binding is non-null for the rest of the
            // view's life.
            return rootLayout
        }
        // Reports the resource name, e.g. the full name of enable_wifi, so the missing view can be
        // found in the layout.
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree, since the fragment itself can outlive its
        // view (for example on the back stack).
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val window = hostActivity()
        // Applied on every resume so the status bar matches this screen again after returning from
        // settings or another screen.
        AdUtils.applyStatusBarTheme(binding!!.root, window)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val typedValue = TypedValue()
        hostActivity().theme.resolveAttribute(R.attr.isHeadingColor, typedValue, true)
        // Resolved before setupViews, which reads these colours for the tab buttons; the fallback
        // when an attribute is missing is white.
        selectedButtonColor = MaterialColors.getColor(
            hostActivity(), R.attr.icBtnSelection, Color.WHITE
        )
        unselectedButtonColor = MaterialColors.getColor(
            hostActivity(), R.attr.isSubHeadingColor, Color.WHITE
        )
        AnalyticsLogger.logScreenView("WeatherScreen", "WeatherFragment")
        setupViews()
        // Location off: weather is requested at once if permission is already held, and enabling
        // location is asked for either way. Location on without permission: the explanation dialog
        // is shown. Otherwise the weather is requested directly.
        if (!permissionHelper().isLocationEnabled()) {
            if (permissionHelper().hasLocationPermission()) {
                requestWeatherData()
            }
            requestLocationEnable()
        } else if (!permissionHelper().hasLocationPermission()) {
            com.bumptech.glide.AppFlags.openAdArmed = false
            showLocationPermissionDialog()
        } else {
            requestWeatherData()
        }
        // The location button's listener is set after the permission branch, using listener code
        // 0.
        binding!!.ivLocation.setOnClickListener(WeatherClickListener(this, 0))
        // Launched in the view lifecycle scope, so this handler's coroutine is cancelled when the
        // view is destroyed, before binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch { WeatherResultHandler(this@WeatherFragment, null, 4).handle(this) }
    }
}
