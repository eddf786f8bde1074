/*
 * Touch handler whose constructor key picks the behaviour. Key 0 manages touches on the view with
 * id etWriteOtherIssues, key 1 returns com.applovin.impl.adview.b_2.c, and any other key returns
 * z1.H for the same view and event.
 */
package app.ui.clicks;

import android.view.MotionEvent;
import android.view.View;

import com.applovin.impl.z1;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R;

public final class TouchListener implements View.OnTouchListener {

  public final int switchingKey;

  public TouchListener(int switchingKey) {
    this.switchingKey = switchingKey;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    switch (switchingKey) {
      case 0:
        if (view.getId() == R.id.etWriteOtherIssues) {
          // While that view is being touched, its parent is asked not to intercept the gesture, so
          // the view keeps the move events; the request is lifted on ACTION_UP.
          view.getParent().requestDisallowInterceptTouchEvent(true);

          int actionMasked = motionEvent.getAction() & MotionEvent.ACTION_MASK;
          if (actionMasked == MotionEvent.ACTION_UP) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
          }
        }
        // Returning false leaves the event unconsumed, so the view still gets its normal touch
        // handling.
        return false;
      case 1:
        return com.applovin.impl.adview.b_2.c(view, motionEvent);
      default:
        return z1.H(view, motionEvent);
    }
  }
}
