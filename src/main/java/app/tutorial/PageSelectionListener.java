/*
 * Page change listener with two uses chosen by kind. Kind 0 updates the tutorial's skip label and
 * action button text for the selected page. Any other kind recolours the Qibla screen's button bar
 * so the button for the selected page is highlighted. The two Object fields hold different types
 * depending on kind, and each branch casts them to what it expects.
 */
package app.tutorial;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.qibla.QiblaMainFragment;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.tutorial.TutorialFragment;

import app.ads.AdUtils;

import app.camera2.ButtonBarBinding;

import app.pager.callback.PageChangeCallback;

import app.tabs.ButtonBindings;

public final class PageSelectionListener extends PageChangeCallback {

    public final int kind;

    public final Object fragment;

    public final Object bindings;

    public PageSelectionListener(int kindPage, Object fragment, Object bindings) {
        super();
        this.kind = kindPage;
        this.fragment = fragment;
        this.bindings = bindings;
    }

    @Override
    public void onPageSelected(int page) {

        switch (kind) {

            case 0:
                // For kind 0 the fields hold the reverse of their names: bindings holds the
                // TutorialFragment and fragment holds the ButtonBarBinding.
                TutorialFragment tutorial = (TutorialFragment)this.bindings;
                ButtonBarBinding binding = (ButtonBarBinding)this.fragment;
                switch (page) {

                    case 0:
                        TextView label = (TextView)binding.skipLabel;
                        label.setVisibility(View.VISIBLE);
                        ((MaterialButton)binding.actionButton).setText(tutorial.getActivityContext().getString(R.string.next_screen));
                        break;

                    case 1:
                        label = (TextView)binding.skipLabel;
                        label.setVisibility(View.VISIBLE);
                        ((MaterialButton)binding.actionButton).setText(tutorial.getActivityContext().getString(R.string.next_screen));
                        break;

                    // Page 2 and any higher page hide the skip label and set the action button
                    // text to the skip_screen string; pages 0 and 1 show the label and use
                    // next_screen.
                    default:
                        label = (TextView)binding.skipLabel;
                        label.setVisibility(View.GONE);
                        ((MaterialButton)binding.actionButton).setText(tutorial.getActivityContext().getString(R.string.skip_screen));
                        break;
                }

                break;

            default:

                // For this kind the fields match their names: bindings holds the button row and
                // fragment holds the QiblaMainFragment.
                ButtonBindings b = (ButtonBindings)this.bindings;
                QiblaMainFragment qibla = (QiblaMainFragment)this.fragment;
                MaterialButton button;
                // applyColors runs before the selected button is recoloured, so the highlight set
                // below is applied after it.
                qibla.applyColors();

                switch (page) {

                    case 0:
                        button = (MaterialButton)b.firstButton;
                        // The tint uses AdUtils.clickCount as the colour int and selectedColor for
                        // the text, the same pair for all four buttons.
                        ColorStateList colorBG = ColorStateList.valueOf(AdUtils.clickCount);
                        button.setBackgroundTintList(colorBG);
                        button.setTextColor(qibla.selectedColor);
                        break;

                    case 1:
                        button = (MaterialButton)b.secondButton;
                        ColorStateList bg = ColorStateList.valueOf(AdUtils.clickCount);
                        button.setBackgroundTintList(bg);
                        button.setTextColor(qibla.selectedColor);
                        break;

                    case 2:
                        button = (MaterialButton)b.thirdButton;
                        bg = ColorStateList.valueOf(AdUtils.clickCount);
                        button.setBackgroundTintList(bg);
                        button.setTextColor(qibla.selectedColor);
                        break;

                    // A page number above 3 matches no case, so after applyColors no button gets
                    // the highlight.
                    case 3:
                        button = (MaterialButton)b.fourthButton;
                        bg = ColorStateList.valueOf(AdUtils.clickCount);
                        button.setBackgroundTintList(bg);
                        button.setTextColor(qibla.selectedColor);
                        break;
                }
        }
    }
}
