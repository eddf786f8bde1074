package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.R;

import m.c_2;

public abstract class ThemeOverlay {

  public static final int[] themeAttrs = new int[] {android.R.attr.theme, R.attr.theme};
  public static final int[] overlayAttrs = new int[] {R.attr.materialThemeOverlay};

  /**
   * Same as wrapWithStyles with no custom styleables, so only the overlay and theme attributes
   * apply.
   */
  public static Context wrap(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
    return wrapWithStyles(context, set, defStyleAttr, defStyleRes, new int[0]);
  }

  public static Context wrapWithStyles(
      Context context,
      AttributeSet set,
      int defStyleAttr,
      int defStyleRes,
      int[] customStyleable) {
    // Check if there is an overlay in the context style
    TypedArray a = context.obtainStyledAttributes(set, overlayAttrs, defStyleAttr, defStyleRes);
    int themeOverlayId = a.getResourceId(0, 0);
    a.recycle();

    Context wrapped;
    // In case there is a theme overlay, wrap the context in a themed context
    if (themeOverlayId != 0 && !(context instanceof c_2 && ((c_2) context).a == themeOverlayId)) {
      wrapped = new c_2(context, themeOverlayId);
    } else {
      // If there is no theme overlay, early exit without wrapping
      return context;
    }

    // Apply custom styleables (non-theme)
    int[] ids = new int[customStyleable.length];
    // Ids are read through the original context. A zero id means the attribute is unset and is not
    // applied.
    if (customStyleable.length > 0) {
      a = context.obtainStyledAttributes(set, customStyleable, defStyleAttr, defStyleRes);
      for (int i = 0; i < customStyleable.length; i++) {
        ids[i] = a.getResourceId(i, 0);
      }
      a.recycle();
    }
    for (int i = 0; i < ids.length; i++) {
      if (ids[i] != 0) {
        wrapped.getTheme().applyStyle(ids[i], true);
      }
    }

    // Apply theme
    a = context.obtainStyledAttributes(set, themeAttrs);
    // Index 0 is android:theme and index 1 the app theme attribute. This follows the themeAttrs
    // order, not the variable names.
    int themeId = a.getResourceId(0, 0);
    int androidThemeId = a.getResourceId(1, 0);
    a.recycle();
    // android:theme wins, and the app theme attribute is used only when it is unset. Styles apply
    // with force, so later ones override earlier ones.
    if (themeId == 0) {
      themeId = androidThemeId;
    }
    if (themeId != 0) {
      wrapped.getTheme().applyStyle(themeId, true);
    }

    return wrapped;
  }
}
