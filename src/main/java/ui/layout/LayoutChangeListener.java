/*
 * Layout-change listener that, for any non-zero key, writes the anchor view's on-screen x position
 * to target.S and copies the anchor's visible window frame into target.L after each layout pass.
 */
package ui.layout;

import android.view.View;

import app.tooltip.a_2;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

  public final int switchingKey;
  public final Object target;

  public LayoutChangeListener(Object target, int switchingKey) {
    this.switchingKey = switchingKey;
    this.target = target;
  }

  @Override
  public final void onLayoutChange(
      View anchor, int left, int top, int right, int bottom, int oldl, int oldt, int oldr, int oldb) {
    switch (switchingKey) {
      case 0:
        throw null;
      default:
        {
          final a_2 target = (a_2) this.target;
          final int[] loc = new int[2];
          // getLocationOnScreen fills loc with x and then y; only x is kept.
          anchor.getLocationOnScreen(loc);
          target.S = loc[0];
          anchor.getWindowVisibleDisplayFrame(target.L);
        }
    }
  }
}
