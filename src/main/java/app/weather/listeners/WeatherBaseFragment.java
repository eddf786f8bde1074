/*
 * Base for WeatherFragment that wraps its context for Hilt, injects its adapter and keyboard
 * helper once, and sends location callbacks to one hook. Both onAttach overloads build the context
 * wrapper first and then call inject, and getContext returns that wrapper. onLocationReady and
 * onLocationPermissionGranted both call onLocationAvailable. That hook does nothing here, so a
 * subclass overrides it to act once location is usable.
 */
package app.weather.listeners;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment;

import app.ads.KeyboardHider;
import app.di.ActivityComponentImpl;
import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import app.levelmeter.adapter.WeatherAdapter;
import app.location.LocationPermissionFragment;
import android.hardware.camera2.CameraManager;
import com.google.android.gms.location.SettingsClient;
import app.ads.InternetController;
import app.ads.LocationStatus;
import app.ads2.NativeAdController;
import app.base.AdaptiveBannerController;
import app.openad.AppOpenAdManager;
import app.prefs.AppPrefs;
import ads.ConsentManager;
import ads.interstitial.InterstitialSingleController;
import ads.interstitial.InterstitialSplashController;

public abstract class WeatherBaseFragment extends LocationPermissionFragment {
    /**
     * Built lazily by ensureContextWrapper2 and reused; getContext returns it while a host context
     * exists or the fix flag is set.
     */
    public ContextWrapper contextWrapper;
    public boolean useWrapper = false;
    public final void ensureContextWrapper2() {
        if (contextWrapper == null) {
            Context context=super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            useWrapper=FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    public final Context getContext() {
        Context base = super.getContext();
        // Before attach or after detach, this returns null even when a wrapper was already built,
        // unless the fix flag was recorded as set.
        if (base == null && !useWrapper) {
            return null;
        } else {
            ensureContextWrapper2();
            return contextWrapper;
        }

    }
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper2();
        inject();
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // This runs before the wrapper is built in this call. So it can only fail for a wrapper
        // from an earlier attach that resolves to a different activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );
        ensureContextWrapper2();
        inject();
    }
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views are inflated through a clone of the inflater bound to a new Hilt context wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    public boolean injected = false;

    @Override
    public final void inject() {
        // The flag makes injection run only once, although both onAttach paths call it.
        // BaseAdFragment and HiltFragmentBase have filled the common and location fields.
        if (!injected) {
            injected = true;
            FragmentComponentImpl component = (FragmentComponentImpl) generatedComponent();
            // Only WeatherFragment can extend this base; for any other subclass this cast throws
            // ClassCastException during attach.
            WeatherFragment fragment = (WeatherFragment) this;
            SingletonComponentImpl singleton = component.singletonComponent;
            ActivityComponentImpl activityComponent = component.activityComponent;
            // The adapter takes the activity from the activity component, while the keyboard
            // helper comes from a singleton provider.
            fragment.setWeatherAdapter(new WeatherAdapter(activityComponent.activity));
            fragment.setInputController((KeyboardHider) singleton.keyboardHiderProvider.get());
        }
    }

    /** Called once location settings are satisfied. */
    public void onLocationAvailable() {
    }

    /**
     * Location readiness reported by the parent class goes to the same hook as a granted
     * permission.
     */
    @Override
    public void onLocationReady() {
        onLocationAvailable();
    }

    /** The name WeatherTaskRunnable kind 0 calls onLocationAvailable by. */
    public final void onLocationPermissionGranted() {
        onLocationAvailable();
    }

    /**
     * Public entry point to the inherited dialog that asks for location to be turned on.
     */
    public final void requestLocationEnable() {
        showEnableLocationDialog();
    }
}
