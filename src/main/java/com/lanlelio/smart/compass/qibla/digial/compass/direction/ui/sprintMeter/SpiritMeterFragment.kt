/*
 * Runs the spirit level screen, driven by a CompassSensorListener that this fragment creates when
 * its view is built and releases when the view is destroyed. onViewCreated creates the listener,
 * links it to this fragment and registers it with its SensorManager for one sensor or for a paired
 * set, depending on its sensorMode. onDestroyView undoes this by unregistering the listener and
 * clearing its fragment link. A separate check of the device's features shows a not-supported
 * dialog, but it does not stop the registration.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter

import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup


import dialog.DialogUtils

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView.view.GradienterScreenx_NewLevelerViewInterface

import app.ads.AdUtils

import databinding.FragmentSpiritMeterBinding

import app.location.BaseAdFragment as SosMode

import app.compass.sensor.CompassSensorListener

class SpiritMeterFragment : SosMode() {
    var binding: FragmentSpiritMeterBinding? = null
    /**
     * Assigned only in onViewCreated and read in onDestroyView, so teardown depends on
     * onViewCreated having run for the same view; each new view gets a new listener.
     */
    private lateinit var mSpiritSensorEventListener: CompassSensorListener
    private var levelerView: GradienterScreenx_NewLevelerViewInterface? = null
    /** The level screen, inflated from binding.content by the sensor listener on its first event. */
    var gradienterScreen: GradienterScreenx_NewLevelerViewInterface? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSpiritMeterBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        // Calling unregisterListener with only the listener removes it from every sensor it was
        // registered for, which covers both the single-sensor and the paired case.
        mSpiritSensorEventListener.sensorManager.unregisterListener(mSpiritSensorEventListener)
        mSpiritSensorEventListener.fragment = null
        binding = null
        // The next view inflates its own level screen.
        gradienterScreen = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val sensorListener = CompassSensorListener(requireActivity())
        mSpiritSensorEventListener = sensorListener
        sensorListener.isActive = true
        if (sensorListener.fragment != this) {
            sensorListener.fragment = this
        }
        // Mode 1 needs both paired sensors; every other mode uses a single sensor
        if (sensorListener.sensorMode != 1 || sensorListener.accelerometer != null && sensorListener.magnetometer != null) {
            if (sensorListener.sensorMode != 1) {
                sensorListener.sensorManager.registerListener(
                    sensorListener, sensorListener.sensor, SensorManager.SENSOR_DELAY_GAME
                )
            } else {
                // Both sensors report to the same listener, the accelerometer at SENSOR_DELAY_GAME
                // and the magnetometer at SENSOR_DELAY_FASTEST.
                sensorListener.sensorManager.registerListener(
                    sensorListener, sensorListener.accelerometer, SensorManager.SENSOR_DELAY_GAME
                )
                sensorListener.sensorManager.registerListener(
                    sensorListener, sensorListener.magnetometer, SensorManager.SENSOR_DELAY_FASTEST
                )
            }
        }
        mSpiritSensorEventListener.fragment = this

        val packageManager: PackageManager = hostActivity().packageManager
        val supportsAccelerometer: Boolean =
            packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)
        val supportsMagneticFieldSensor: Boolean =
            packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)

        // One missing feature is enough: a device with an accelerometer but no compass feature
        // still gets the dialog.
        if (!supportsAccelerometer || !supportsMagneticFieldSensor) {
            DialogUtils.showSensorNotSupportedDialog(hostActivity(), AdUtils.getClickCount())
        }

        handleBackPressed(this) { findNavController().popBackStack() }

    }


}
