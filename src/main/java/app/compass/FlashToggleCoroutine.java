package app.compass;

import android.util.Log;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.background.ChooseBgFragment;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass.CompassFragment;

import app.base.BaseFragment;
import app.bindings.ChooseBgBinding;
import app.sos.FlashMode;
import app.views.TorraLinBinding;

import c4.a_2;

import gg.p_2;

import sf.w_2;

import wf.c_2;

import app.coroutines.internal.i_2;

/**
 * Suspend lambda with a Boolean argument, shared by the background screen and the compass screen
 * and told apart by kind.
 */
public final class FlashToggleCoroutine extends i_2 implements p_2 {
    public final a_2 binding;
    public final BaseFragment host;
    public boolean isEnabled;
    // 0 reacts on the background screen, any other value toggles the compass flashlight
    public final int kind;

    public FlashToggleCoroutine(BaseFragment host, a_2 binding, c_2 continuation, int kind){
        super(2, continuation);
        this.kind = kind;
        this.host = host;
        this.binding = binding;
    }

    @Override
    public final c_2 create(Object value, c_2 completion){
        switch (kind) {
            case 0:
                {
                    // Each run gets a fresh instance holding its own isEnabled; host and binding
                    // must match the types that kind expects or the casts fail.
                    FlashToggleCoroutine coroutine = new FlashToggleCoroutine((ChooseBgFragment) host, (ChooseBgBinding) binding, completion, 0);
                    coroutine.isEnabled = (Boolean)value;
                    return coroutine;
                }
            default:
                {
                    FlashToggleCoroutine coroutine = new FlashToggleCoroutine((CompassFragment) host, (TorraLinBinding) binding, completion, 1);
                    coroutine.isEnabled = (Boolean)value;
                    return coroutine;
                }
        }
    }
    @Override
    public final Object invoke(Object p1, Object p2){
        // The body runs straight away, and unit is returned whatever invokeSuspend gives back.
        FlashToggleCoroutine coroutine = (FlashToggleCoroutine) create((Boolean) p1, (c_2) p2);
        w_2 unit = w_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }
    @Override
    public final Object invokeSuspend(Object result){
        w_2 unit = w_2.a;
        switch (kind) {
            case 0:
                {
                    ChooseBgFragment fragment = (ChooseBgFragment) host;
                    boolean enabled = this.isEnabled;
                    z5.a_2.B(result);
                    Log.d("cvv", "sharedInternetData");
                    // Only a true value acts: connectivity is restored first, then backgrounds
                    // load if the list is still empty, so a filled list is not reloaded.
                    if (enabled) {
                        fragment.onInternetRestored();
                        if (fragment.backgroundItems.isEmpty()) {
                            fragment.loadBackgrounds((ChooseBgBinding) binding);
                        }
                    }
                    return unit;
                }
            default:
                {
                    TorraLinBinding compassBinding = (TorraLinBinding) binding;
                    CompassFragment compass = (CompassFragment)host;
                    boolean enabled = this.isEnabled;
                    z5.a_2.B(result);
                    FlashMode flashMode;
                    // Turning on only moves OFF to SIMPLE; any other active mode is left as it is.
                    if (enabled) {
                        if ((flashMode = compass.flashMode) == FlashMode.OFF) {
                            compass.flashOn= true;
                            ((ShapeableImageView)compassBinding.flashIcon).setImageResource(R.drawable.ic_flashlight_on);
                            flashMode = FlashMode.SIMPLE;
                            compass.flashMode = flashMode;
                        }
                    } else {
                        FlashMode mode;
                        if ((mode = compass.flashMode) != FlashMode.OFF) {
                            compass.flashOn = false;
                            ((ShapeableImageView)compassBinding.flashIcon).setImageResource(R.drawable.ic_flash_off);
                            mode = FlashMode.OFF;
                            compass.flashMode = mode;
                        }
                    }
                    return unit;
                }
        }
    }
}
