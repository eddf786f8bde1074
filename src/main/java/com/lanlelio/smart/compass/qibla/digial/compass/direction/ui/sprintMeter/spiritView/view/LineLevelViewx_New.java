/*
 * Lets the layout inflate SpiritLevelView under this class name, adding only a portrait flag the
 * screen writes.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView.SpiritLevelView;

/**
 * The line level the level screen's layout names: it is the tree's SpiritLevelView, which is drawn
 * for a device held upright only.
 */
public class LineLevelViewx_New extends SpiritLevelView {
    /**
     * Starts true, so a screen that never calls setIsPortrait leaves it set to portrait.
     */
    public boolean portrait = true;

    /**
     * Inflation calls this two-argument constructor, which only forwards to the parent.
     */
    public LineLevelViewx_New(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kept for the screen, which sets it; the drawing is the same either way. */
    public void setIsPortrait(final boolean portrait) {
        this.portrait = portrait;
    }
}
