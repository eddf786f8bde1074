/*
 * Click handler for a SuggestionFragment: it asks BaseAdFragment for the fragment's navigation
 * controller and calls b on it. Every switchingKey value takes the same path, so the key does not
 * change the outcome.
 */
package app.ui.clicks;

import android.view.View;

import app.location.BaseAdFragment;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.suggestion.SuggestionFragment;

import f3.w_2;

public final class ClickListener implements View.OnClickListener {
  public final int switchingKey;
  public final SuggestionFragment target;

  public ClickListener(SuggestionFragment target, int switchingKey) {
    this.switchingKey = switchingKey;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    switch (switchingKey) {
      case 0:
        {
          final SuggestionFragment fragment = target;
          w_2 navC = BaseAdFragment.findNavController(fragment);
          // When no controller is found, the click does nothing.
          if (navC != null) {
            navC.b();
          }
          return;
        }
      default:
        {
          final SuggestionFragment fragment = target;
          w_2 navC = BaseAdFragment.findNavController(fragment);
          if (navC != null) {
            navC.b();
          }
          return;
        }
    }
  }
}
