/*
 * Gives TorraLinFragment its Hilt context wrapper and routes its location callbacks. Each onAttach
 * overload calls up the chain, builds this class's wrapper once, then calls injectFields, which
 * only defers to the superclass. onLocationReady is forwarded to onLocationPermissionGranted, an
 * empty hook for subclasses. promptEnableLocation exposes showEnableLocationDialog.
 */
package app.torralin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin.TorraLinFragment;

import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import app.location.LocationPermissionFragment;
import android.hardware.camera2.CameraManager;
import com.google.android.gms.location.SettingsClient;
import app.ads.InternetController;
import app.ads.LocationStatus;
import app.prefs.AppPrefs;
import app.ads2.NativeAdController;
import ads.ConsentManager;
import ads.interstitial.InterstitialSplashController;
import ads.interstitial.InterstitialSingleController;
import app.openad.AppOpenAdManager;
import app.base.AdaptiveBannerController;

/**
 * Same attach steps as HiltFragmentBase, with final methods, for TorraLinFragment; the location
 * callbacks go under the names TorraLinFragment uses.
 */
public abstract class TorraLinHiltBase extends LocationPermissionFragment {
    /**
     * This class's own wrapper; getContext returns it, built from super.getContext().
     */
    public ContextWrapper componentManager;

    /**
     * Same role as in HiltFragmentBase: when the Hilt flag is true, getContext keeps returning the
     * wrapper after the host is gone.
     */
    public boolean contextInjected = false;

    /**
     * Builds the wrapper once from super.getContext(); later calls keep the first wrapper.
     */
    public final void ensureComponentContext2() {
        if (componentManager == null) {
            Context context = super.getContext();
            componentManager = FragmentComponentManager.createContextWrapper(context, this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no host and the flag unset, returns null, as Fragment.getContext does.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureComponentContext2();
        return componentManager;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext2();
        injectFields();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void injectFields() {
        // HiltFragmentBase and BaseAdFragment fill every field TorraLinFragment has injected,
        // once, although both onAttach overloads reach this.
        super.injectFields();
    }

    /** Called once location settings are satisfied. */
    public void onLocationPermissionGranted() {
    }

    @Override
    public void onLocationReady() {
        // Forwards the ready signal to the hook, so subclasses only need to override
        // onLocationPermissionGranted.
        onLocationPermissionGranted();
    }

    public final void promptEnableLocation() {
        showEnableLocationDialog();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = componentManager;
        // Throws if the fragment is reattached to an activity other than the one its existing
        // wrapper was made for.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, 
                "onAttach called multiple times with different Context! " + 
                "Hilt Fragments should not be retained.");
        ensureComponentContext2();
        injectFields();
    }
}
