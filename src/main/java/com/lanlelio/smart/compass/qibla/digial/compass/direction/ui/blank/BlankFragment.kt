/*
 * Shows a blank placeholder screen that records whether the device has both an accelerometer and a
 * compass sensor, then moves straight on to the splash destination. The view binding exists only
 * between onCreateView and onDestroyView, and onResume reads it with a non-null assertion inside
 * that span.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.blank

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.location.BaseAdFragment as BaseFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import layouts.FragmentBlankBinding
import app.ads.AnalyticsLogger
import app.ads.OrientationUtils

class BlankFragment : BaseFragment() {

    private var binding: FragmentBlankBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is assigned before super.onCreate, so the value is already set when the base
        // class's onCreate runs.
        screenTag = "SplashFragment"
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_blank, container, false)
            ?: throw NullPointerException("rootView")
        // The cast assumes fragment_blank has a FrameLayout root; any other root type throws
        // ClassCastException here.
        val layout = view as FrameLayout
        binding = FragmentBlankBinding(layout)
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        OrientationUtils.applyEdgeToEdge(binding!!.root as FrameLayout, 2, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val packageManager: PackageManager = requireActivity().packageManager
        val hasAccelerometer = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)
        val hasMagnetometer = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)

        // Both features are needed for the available event. For example, a device with an
        // accelerometer but no compass logs Sensor_not_available.
        if (hasAccelerometer && hasMagnetometer) {
            AnalyticsLogger.logEvent("Sensor_available")
        } else {
            AnalyticsLogger.logEvent("Sensor_not_available")
        }

        // This runs on every view creation, so the screen is left right away. When
        // findNavController returns null, no navigation happens.
        findNavController(this)?.navigate(R.id.action_navigation_to_SplashFragment, null)
    }
}
