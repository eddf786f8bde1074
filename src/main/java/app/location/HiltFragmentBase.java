/*
 * Gives a fragment a Hilt-aware context and fills its injected fields when it attaches. Either
 * onAttach overload first builds the component context wrapper through ensureComponentContext,
 * then calls injectFields. getContext hands out that wrapper, and onGetLayoutInflater hands out an
 * inflater bound to it, so code and views reached from the fragment see its component. The wrapper
 * is built once and reused, and the Activity overload checks that a later attach is to the same
 * activity.
 */
package app.location;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.gms.location.SettingsClient;

import app.ads.LocationStatus;
import app.base.BaseFragment;
import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import android.hardware.camera2.CameraManager;
import app.ads.InternetController;
import app.base.AdaptiveBannerController;
import app.prefs.AppPrefs;
import app.ads2.NativeAdController;
import ads.ConsentManager;
import ads.interstitial.InterstitialSplashController;
import ads.interstitial.InterstitialSingleController;
import app.openad.AppOpenAdManager;

/**
 * Builds a context wrapper for the fragment and fills LocationPermissionFragment's own fields once
 * from the singleton component; BaseAdFragment fills the common ones. injectFields casts this, so
 * only LocationPermissionFragment subclasses can use it.
 */
public abstract class HiltFragmentBase extends BaseFragment {
    /**
     * Lazily created wrapper around the base context; null until the first attach, or until a
     * getContext call made while a base context exists.
     */
    public ContextWrapper componentManager;

    /**
     * Set from the Hilt flag when the wrapper is built; when true, getContext keeps returning the
     * wrapper even after the base context is gone.
     */
    public boolean contextInjected = false;

    public final void ensureComponentContext() {
        // The null check makes the wrapper a one-time build, so a second onAttach reuses the first
        // wrapper instead of replacing it.
        if (componentManager == null) {
            Context context = super.getContext();
            componentManager = FragmentComponentManager.createContextWrapper(context, this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no host and the flag unset, this returns null as Fragment.getContext does, rather
        // than a wrapper around a context that is gone.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureComponentContext();
        return componentManager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectFields();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a wrapper of itself, so views inflated with it resolve the
        // fragment's component from their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void injectFields() {
        // BaseAdFragment's flag makes injection run once, although both onAttach overloads call it.
        if (!getInjected()) {
            super.injectFields();
            LocationPermissionFragment fragment = (LocationPermissionFragment) this;
            SingletonComponentImpl singletonComponent = ((FragmentComponentImpl) getComponent()).singletonComponent;
            fragment.settingsClient = (SettingsClient) singletonComponent.settingsClientProvider.get();
            fragment.mLocationManagerPermission = (LocationStatus) singletonComponent.locationStatusProvider.get();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = componentManager;
        // A retained fragment reattached to a new activity would still hold a wrapper of the old
        // one; this throws IllegalStateException in that case.
        Preconditions.checkState(
                componentContextWrapper == null
                        || FragmentComponentManager.findActivity(componentContextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectFields();
    }
}
