/*
 * A compound screen that inflates the gradienter_screen layout into itself and then looks up its
 * child views by id. It sets each leveller child's portrait or lying flag and gives the two angle
 * labels a number font that is loaded once and kept in a shared cache. It exposes the attitude
 * indicator and the lying gradienter view through getters, and tells the base class which layout
 * ids hold the portrait and lying containers. Every lookup casts to a fixed class, so the layout's
 * ids and view types must match these casts.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView.view;

import common.SosMode;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.R;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView.LevelerView_LevelView_3;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView.ViewTestingView;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView.borrowed.LevelerView_Practice_Construction;

import screen.BaseLevelerScreen;

public class GradienterScreenx_NewLevelerViewInterface extends BaseLevelerScreen {

    public final FrameLayout portraitLayout;

    public final FrameLayout lyingLayout;
    public final GradienterViewx_New lyingView;
    public final LevelerView_LevelView_3 attitudeIndicator;

    public GradienterScreenx_NewLevelerViewInterface(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated children part of this view, which the findViewById
        // calls below depend on.
        inflater.inflate(R.layout.gradienter_screen, this, true);
        final LevelerView_Practice_Construction constructionLevelView = (LevelerView_Practice_Construction) findViewById(R.id.constructionLevelView);
        portraitLayout = (FrameLayout) findViewById(R.id.gradienter_layout_portrait);
         lyingView = (GradienterViewx_New) findViewById(R.id.gradienter_view_lying);
        final ViewTestingView testingview = (ViewTestingView) findViewById(R.id.testingview);

        final LevelerView_LevelView_3 attitudeViews = (LevelerView_LevelView_3) findViewById(R.id.attitude_indicator);
        this.attitudeIndicator = attitudeViews;
        // A missing id would make this lookup return null and throw NullPointerException here; a
        // view of the wrong type fails at the cast above.
        testingview.setIsPortrait(false);

        // Software rendering is set on the lying view from here as well, in addition to whatever
        // that view sets itself.
        lyingView.setLayerType(LAYER_TYPE_SOFTWARE, null);
        // The lying view and the testing view run in lying mode, while both portrait views run in
        // portrait mode.
        lyingView.setIsPortrait(false);
        lyingLayout = (FrameLayout) findViewById(R.id.gradienter_layout_lying);

        final GradienterViewx_New gradienter_view_portrait = (GradienterViewx_New) findViewById(R.id.gradienter_view_portrait);
        gradienter_view_portrait.setIsPortrait(true);

        final LineLevelViewx_New gradienter_view_portrait1 = (LineLevelViewx_New) findViewById(R.id.gradienter_view_portrait1);
        gradienter_view_portrait1.setIsPortrait(true);

        final TextView angle_text_lying = (TextView) findViewById(R.id.layout_angle_lying); // angle_text
        final TextView angle_text_portrait = (TextView) findViewById(R.id.layout_angle_portrait); // angle_text
        final AssetManager assetManager = getContext().getAssets();
        // typefaces are cached so the asset font is loaded only once
        Typeface tf = (Typeface) SosMode.typefaceCache.get("fontnumber_light.ttf");
        if (tf == null) {
            tf = Typeface.createFromAsset(assetManager, "fontnumber_light.ttf");
            SosMode.typefaceCache.put("fontnumber_light.ttf", tf);
        }
        // Both labels share the same cached Typeface instance.
        angle_text_lying.setTypeface(tf);
        angle_text_portrait.setTypeface(tf);
    }

    @Override
    public float getRotationCenterY() {
        // Pivot at the vertical middle; for example, a height of 1920 gives 960.
        return (float) getHeight() / 2;
    }

    /**
     * The attitude indicator the sensor listener (CompassSensorListener) feeds with pitch and roll.
     */
    public LevelerView_LevelView_3 getLevelView() {
        return attitudeIndicator;
    }

    public GradienterViewx_New getGradientObject() {
        // Returns the lying gradienter view; the portrait one is only a local variable in the
        // constructor.
        return lyingView;
    }

    @Override
    public int getPortraitViewId() {
        // The id of the portrait container that the constructor fetches into portraitLayout.
        return R.id.gradienter_layout_portrait;
    }

    @Override
    public int getLyingViewId() {
        // The id of the lying container that the constructor fetches into lyingLayout.
        return R.id.gradienter_layout_lying;
    }
}
