/*
 * Renames SpiritLevelAnimView's inherited state for the sensor listener: the orientation state is
 * targetMode, the pitch and roll angles are sensorAngle and rotation, and the two mode switches
 * start the parent's animateToPrimary and animateToActive. The public fields above hold the
 * listener's own working values, and no method here reads or writes them. So the field pitch and
 * getPitchAngle are different values: the field is the listener's, the getter reads the parent's
 * sensorAngle.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The attitude indicator the level screen's layout names: it is the tree's SpiritLevelAnimView,
 * which the sensor listener (CompassSensorListener) feeds with pitch and roll. The listener uses
 * the names below for the view's state.
 */
public class LevelerView_LevelView_3 extends SpiritLevelAnimView {
    /** The last pitch and roll the listener computed, and the device pitch (degrees). */
    public float pitch;
    public float roll;
    public float currentPitch;
    /** How many of the 40 samples are filled, and whether all of them lay on an axis. */
    public int sampleCount;
    public boolean angleOfDeath;
    /** True while the pitch is being snapped to +-90. */
    public boolean isSnapping;

    /**
     * Layout inflation needs this (Context, AttributeSet) constructor; it adds no setup of its
     * own.
     */
    public LevelerView_LevelView_3(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /** The mode the view moves to (targetMode: 1 red, 3 tilted, 4 aligned). */
    public int getOrientationState() {
        return targetMode;
    }

    public void setOrientationState(final int state) {
        targetMode = state;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setAnimating(final boolean value) {
        animating = value;
    }

    /** The pitch the view draws (sensorAngle). */
    public float getPitchAngle() {
        return sensorAngle;
    }

    public void setPitchAngle(final float angle) {
        sensorAngle = angle;
    }

    /** The roll the view draws (its rotation field). */
    public float getRollAngle() {
        return rotation;
    }

    public void setRollAngle(final float angle) {
        rotation = angle;
    }

    public void switchToTiltedMode() {
        // Unlike the aligned switch, the tilted one takes no delay.
        animateToPrimary();
    }

    public void switchToAlignedMode(final int delayMs) {
        animateToActive(delayMs);
    }
}
