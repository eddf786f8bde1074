/*
 * Lets the layout inflate the gradienter under this class name; all drawing and state live in
 * ViewTestingView.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView.ViewTestingView;

/**
 * The gradienter view the level screen's layout names: it is the tree's ViewTestingView (the
 * portrait circles and pointers, or the lying disc).
 */
public class GradienterViewx_New extends ViewTestingView {
    /**
     * Inflation calls this two-argument constructor, which only forwards to the parent.
     */
    public GradienterViewx_New(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
