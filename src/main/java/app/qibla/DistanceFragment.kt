/*
 * Shows a map with the device's current position and a fixed destination joined by a dotted
 * outline, and keeps the hosted MapView in step with the fragment lifecycle. onCreateView finds
 * the three required child views and wraps them with the root in an AdHolder, which the later
 * callbacks read through binding until onDestroyView clears it. onViewCreated starts the MapView,
 * requests the map asynchronously and launches a LocationObserver in the view lifecycle scope.
 * Each onLocationChanged call records the fix and a latitude string, but it redraws the overlays
 * only after onMapReady has stored the map.
 */
package app.qibla

import android.content.res.ColorStateList
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import app.ads.AdUtils
import app.ads.AnalyticsLogger
import app.ads.applovin.AdHolder
import dialogs.DialogUtils as ActivityColors
import app.viewmodel.CompassViewModel
import app.views.ChannelFactory

import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.imageview.ShapeableImageView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

import java.util.Locale

/**
 * The fragment is both the map's ready callback and the LocationListener, so getMapAsync(this) and
 * onLocationChanged share the same map field, which stays null until onMapReady runs.
 */
class DistanceFragment : ConfigKey(), OnMapReadyCallback, LocationListener {

    /**
     * binding is non-null only from a successful onCreateView until onDestroyView, and the !! uses
     * in the lifecycle callbacks depend on that window.
     */
    var binding: AdHolder? = null
    var map: GoogleMap? = null
    var cameraUpdate: CameraUpdate? = null

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        AdUtils.permissionRequested = true
        val view = layoutInflater.inflate(R.layout.fragment_distance, viewGroup, false)
        // i always holds the id now being looked up, so a failed lookup throws with that view's
        // name; for example, a layout without map_frame fails naming map_frame's resource.
        var i = R.id.current_direction
        val shapeableImageView = ChannelFactory.findChild(R.id.current_direction, view) as ShapeableImageView?
        if (shapeableImageView != null) {
            i = R.id.map_frame
            val mapView = ChannelFactory.findChild(R.id.map_frame, view) as MapView?
            if (mapView != null) {
                i = R.id.qibla_direction
                val shapeableImageView2 = ChannelFactory.findChild(R.id.qibla_direction, view) as ShapeableImageView?
                if (shapeableImageView2 != null) {
                    // The cast expects the inflated layout's top-level view to be a
                    // ConstraintLayout.
                    val root = view as ConstraintLayout
                    // Elsewhere secondary and quaternary are cast to the two image views, tertiary
                    // to MapView and primary to the root, which matches this argument order.
                    this.binding = AdHolder(root, shapeableImageView, mapView, shapeableImageView2, 22)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any exception from the !! or from MapView.onDestroy is swallowed, so binding is still
        // set to null afterwards.
        try {
            (binding!!.tertiary as MapView).onDestroy()
        } catch (_: Exception) {
        }
        binding = null
    }

    /**
     * lastLocation and distanceText are set on every fix, whether or not the map exists yet.
     */
    var lastLocation: Location? = null
    var distanceText: String? = null

    /** The name LocationObserver reads [distanceText] (the last latitude, four decimals) by. */
    val mLatitude: String? get() = distanceText

    override fun onLocationChanged(location: Location) {
        lastLocation = location
        // Example: latitude 48.858370 gives "48.8584", and a locale that uses a comma decimal
        // separator gives "48,8584".
        distanceText = String.format(Locale.getDefault(), "%.4f", location.getLatitude())
        // Used as the gap length between the dots of the outline pattern.
        val parkEdgeInDp = 10f

        // Current location
        val locationCurrentLatLng = LatLng(location.getLatitude(), location.getLongitude())

        // Destination location
        // Ka'aba in Masjidil Haram
        val destinationLocation = LatLng(21.422487, 39.826206)
        val patternPolygonAlpha = listOf<PatternItem>(Dot(), Gap(parkEdgeInDp))

        // Before onMapReady the fix is recorded above, but nothing is drawn and bearing keeps its
        // previous value.
        map?.let { map ->

            map.clear()

            // With only two vertices, the polygon's dotted red outline runs along the segment
            // between the current position and the destination.
            val polygonOptions = PolygonOptions()
                .add(locationCurrentLatLng)
                .add(destinationLocation)
                .strokeColor(Color.RED)
                .fillColor(Color.BLUE)
                .strokePattern(patternPolygonAlpha)

            map.addPolygon(polygonOptions)
            map.addMarker(MarkerOptions().position(destinationLocation).title(getString(R.string.CurrentPosition)))
            map.addMarker(MarkerOptions().position(locationCurrentLatLng).title(getString(R.string.CurrentPosition)))

            // Location.getBearing returns 0.0 when the fix carries no bearing.
            bearing = location.getBearing()
        }
    }
    override fun onLowMemory() {
        super.onLowMemory()
        // Same pattern as onDestroyView: a null binding or a failed cast is ignored.
        try {
            (binding!!.tertiary as MapView).onLowMemory()
        } catch (_: Exception) {}
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Storing the map enables drawing in later onLocationChanged calls, and no camera move
        // happens here.
        map = googleMap
        val uiSettings = googleMap.getUiSettings()
        uiSettings.setZoomControlsEnabled(false)
        uiSettings.setCompassEnabled(true)
        uiSettings.setMyLocationButtonEnabled(true)
        uiSettings.setIndoorLevelPickerEnabled(true)
        uiSettings.setMapToolbarEnabled(true)
        uiSettings.setZoomGesturesEnabled(true)
        uiSettings.setScrollGesturesEnabled(true)
        uiSettings.setTiltGesturesEnabled(true)
        uiSettings.setRotateGesturesEnabled(true)
    }

    /**
     * MapView needs its host to forward lifecycle events, so create, resume, pause, save,
     * low-memory and destroy are each passed on to it.
     */
    override fun onPause() {
        super.onPause()
        (binding!!.tertiary as MapView).onPause()
    }

    override fun onResume() {
        (binding!!.secondary as ShapeableImageView).setBackgroundTintList(ColorStateList.valueOf(AdUtils.clickCount))
        (binding!!.quaternary as ShapeableImageView).setBackgroundTintList(ColorStateList.valueOf(AdUtils.clickCount))
        super.onResume()
        (binding!!.tertiary as MapView).onResume()
        val activity: FragmentActivity? = g()
        val root = binding!!.primary as ConstraintLayout
        // If g() returns null the method returns here, after the map has already resumed but
        // before the status bar theme is applied.
        AdUtils.applyStatusBarTheme(root, activity ?: return)
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        (binding?.tertiary as MapView?)?.onSaveInstanceState(bundle)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (binding!!.tertiary as MapView).onCreate(bundle)
        // The collector runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and started again for a new view.
        viewLifecycleOwner.lifecycleScope.launch { LocationObserver(this@DistanceFragment).launchCollectors(this) }
        AnalyticsLogger.logScreenView("DistanceScreen", "DistanceFragment")
        (binding!!.tertiary as MapView).getMapAsync(this)
        (binding!!.secondary as ShapeableImageView).setOnClickListener(MapCameraClickListener(this, 0))
        (binding!!.quaternary as ShapeableImageView).setOnClickListener(MapCameraClickListener(this, 1))
        // The tint call is made only when the view model reports that there is no compass sensor.
        if (!viewModel.hasCompassSensor()) {
            ActivityColors.tint(g(), AdUtils.clickCount)
        }
    }

    /**
     * Starts at 0 and changes only inside the map branch of onLocationChanged.
     */
    var bearing = 0.0f

    /**
     * Created lazily on first access and scoped to this fragment, so it outlives configuration
     * changes of the view.
     */
    val viewModel: CompassViewModel by viewModels()
}
