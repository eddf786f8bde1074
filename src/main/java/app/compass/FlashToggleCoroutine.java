/*
 * Coroutine body that reacts to a boolean value on one of two screens. On the background chooser,
 * a true value calls onInternetRestored and loads backgrounds if none are present. On the compass,
 * the value syncs the flashlight mode and icon. create copies the host and binding into a fresh
 * instance that carries the value, and invoke runs that copy's invokeSuspend at once, so the body
 * never suspends.
 */
package app.compass;

import android.util.Log;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.background.ChooseBgFragment;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass.CompassFragment;

import app.location.BaseAdFragment;
import app.camera3.ChooseBgBinding;
import app.sos.FlashMode;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.TorraLinBinding;


import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FlashToggleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds a ChooseBgBinding or a TorraLinBinding that must match host for the given kind; create
     * casts both, so a mismatch throws ClassCastException.
     */
    public final Object binding;
    public final BaseAdFragment host;
    /**
     * Only create sets this, from the Boolean argument; an instance built directly by the
     * constructor keeps false.
     */
    public boolean isEnabled;
    // 0 reacts on the background screen, any other value toggles the compass flashlight
    public final int kind;

    public FlashToggleCoroutine(BaseAdFragment host, Object binding, Continuation continuation, int kind){
        super(2, continuation);
        this.kind = kind;
        this.host = host;
        this.binding = binding;
    }

    @Override
    public final Continuation create(Object value, Continuation completion){
        switch (kind) {
            case 0:
                {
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
        // A null p1 fails inside create, because unboxing it into isEnabled throws
        // NullPointerException.
        FlashToggleCoroutine coroutine = (FlashToggleCoroutine) create((Boolean) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
    @Override
    public final Object invokeSuspend(Object result){
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                {
                    ChooseBgFragment fragment = (ChooseBgFragment) host;
                    boolean enabled = this.isEnabled;
                    // Rethrows if the body was resumed with a failure result; invoke always passes
                    // Unit, which never fails this check.
                    kotlin.ResultKt.throwOnFailure(result);
                    Log.d("cvv", "sharedInternetData");
                    if (enabled) {
                        fragment.onInternetRestored();
                        // Loading only when the list is empty stops a repeated true value from
                        // reloading backgrounds that are already there.
                        if (fragment.getBackgroundItems().isEmpty()) {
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
                    kotlin.ResultKt.throwOnFailure(result);
                    FlashMode flashMode;
                    if (enabled) {
                        // Only the change from OFF to on does anything; a true value with SIMPLE
                        // or any other mode that is not OFF leaves the flag and icon alone.
                        // Example: mode OFF with true sets flashOn to true, shows the on icon and
                        // sets the mode to SIMPLE.
                        if ((flashMode = compass.flashMode) == FlashMode.OFF) {
                            compass.flashOn= true;
                            ((ShapeableImageView)compassBinding.getFlashIcon()).setImageResource(R.drawable.ic_flashlight_on);
                            flashMode = FlashMode.SIMPLE;
                            compass.flashMode = flashMode;
                        }
                    } else {
                        FlashMode mode;
                        // Mirror case: false with any mode but OFF clears flashOn, shows the off
                        // icon and sets OFF; false while already OFF changes nothing.
                        if ((mode = compass.flashMode) != FlashMode.OFF) {
                            compass.flashOn = false;
                            ((ShapeableImageView)compassBinding.getFlashIcon()).setImageResource(R.drawable.ic_flash_off);
                            mode = FlashMode.OFF;
                            compass.flashMode = mode;
                        }
                    }
                    return unit;
                }
        }
    }
}
