/*
 * Handles clicks on the compass type screen's tabs, where kind selects one of four: 0 compass, 1
 * digital, 2 telescope, anything else standard. Each case logs its own event and tells the
 * fragment to switch to the dial with that index. It then tints the clicked tab's background with
 * AdUtils.clickCount and sets its text to the fragment's selectedIconColor. Only the clicked tab
 * is restyled here.
 */
package app.torralin;

import android.content.res.ColorStateList;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin.TorraLinFragment;

import app.ads.AdUtils;
import app.ads.AnalyticsLogger;
import app.databinding.TorraLinBinding;

public final class CompassTabClickListener implements View.OnClickListener {
    /**
     * Tab index, also passed to updateDialImage; every value above 2 falls to the standard tab
     * with index 3, so kind 5 gives updateDialImage(3).
     */
    public final int kind;
    public final TorraLinFragment fragment;
    /**
     * Binding that holds the four tab buttons; the digital, telescope and standard fields are cast
     * to MaterialButton before styling.
     */
    public final TorraLinBinding tabs;

    public CompassTabClickListener(TorraLinFragment fragment, TorraLinBinding tabs, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.tabs = tabs;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AnalyticsLogger.logEvent2("CT_compass_tab_btn");
                TorraLinFragment fragment = this.fragment;
                fragment.updateDialImage(0);
                MaterialButton compassTab = tabs.compassTab;
                // ColorStateList.valueOf turns the single int into a tint for every state, so the
                // background stays the same whether pressed or not.
                compassTab.setBackgroundTintList(ColorStateList.valueOf(AdUtils.clickCount));
                compassTab.setTextColor(fragment.selectedIconColor);
                return;
            }
            case 1: {
                AnalyticsLogger.logEvent2("CT_digital_tab_btn");
                TorraLinFragment fragment = this.fragment;
                fragment.updateDialImage(1);
                MaterialButton digitalTab = (MaterialButton) tabs.digitalTab;
                digitalTab.setBackgroundTintList(ColorStateList.valueOf(AdUtils.clickCount));
                digitalTab.setTextColor(fragment.selectedIconColor);
                return;
            }
            case 2: {
                AnalyticsLogger.logEvent2("CT_telescope_tab_btn");
                TorraLinFragment fragment = this.fragment;
                fragment.updateDialImage(2);
                MaterialButton telescopeTab = (MaterialButton) tabs.telescopeTab;
                telescopeTab.setBackgroundTintList(ColorStateList.valueOf(AdUtils.clickCount));
                telescopeTab.setTextColor(fragment.selectedIconColor);
                return;
            }
            default: {
                AnalyticsLogger.logEvent2("CT_standard_tab_btn");
                TorraLinFragment fragment = this.fragment;
                fragment.updateDialImage(3);
                MaterialButton standardTab = (MaterialButton) tabs.standardTab;
                standardTab.setBackgroundTintList(ColorStateList.valueOf(AdUtils.clickCount));
                standardTab.setTextColor(fragment.selectedIconColor);
            }
        }
    }
}
