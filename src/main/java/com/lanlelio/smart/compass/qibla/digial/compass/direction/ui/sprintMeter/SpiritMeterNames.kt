/*
 * Maps the level screen's member names onto CompassSensorListener: isActive reads and writes
 * enabled, and each sensor getter returns one of the listener's nullable sensors.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter

import android.hardware.Sensor
import app.compass.sensor.CompassSensorListener

/*
 * The spirit level screen's names for its sensor listener's members.
 */

var CompassSensorListener.isActive: Boolean
    get() = enabled
    set(value) {
        enabled = value
    }

/** The rotation vector sensor (used when the device has one). */
val CompassSensorListener.sensor: Sensor?
    get() = rotationVectorSensor

/**
 * The accelerometer name reads gravitySensor.
 */
val CompassSensorListener.accelerometer: Sensor?
    get() = gravitySensor

val CompassSensorListener.magnetometer: Sensor?
    get() = magneticSensor
