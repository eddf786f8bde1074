/*
 * Gives the background-choice fragment a lazily built Hilt context wrapper, which getContext
 * returns in place of the host context. It also checks on attach that the fragment is not reused
 * across activities. Both onAttach overloads build the wrapper before calling inject, so injection
 * can rely on it. Once made, the wrapper is reused by later attaches.
 */
package app.compass;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import app.base.BaseFragment;
import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.background.ChooseBgFragment;
import android.hardware.camera2.CameraManager;
import app.ads.InternetController;
import app.ads2.NativeAdController;
import app.base.AdaptiveBannerController;
import app.openad.AppOpenAdManager;
import app.prefs.AppPrefs;
import ads.ConsentManager;
import ads.interstitial.InterstitialSingleController;
import ads.interstitial.InterstitialSplashController;

/**
 * Base for ChooseBgFragment: its context wrapper and attach checks. BaseFragment's injectFields
 * fills every field ChooseBgFragment has injected.
 */
public abstract class ChooseBgBaseFragment extends BaseFragment{
    /**
     * Created at most once by ensureContextWrapper2, and stays null until the first attach, or
     * until a getContext call while a host context exists.
     */
    public ContextWrapper contextWrapper;
    /**
     * Set only when the wrapper is built, from Hilt's FragmentGetContextFix flag; while it is
     * false, getContext passes a missing host context on as null.
     */
    public boolean useWrapper = false;
    public final void ensureContextWrapper2() {
        if (contextWrapper == null) {
            Context context=super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            useWrapper=FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    public final Context getContext(){
        Context base = super.getContext();
        // With no host context and the flag off, the method returns null even if a wrapper already
        // exists; otherwise it returns the same wrapper object on every call.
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
        this.ensureContextWrapper2();
        this.inject();
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check runs before ensureContextWrapper2, so a first attach passes with a null
        // wrapper. A wrapper left from an earlier attach must resolve to this same activity, or
        // checkState fails.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );
        this.ensureContextWrapper2();
        this.inject();
    }
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views are inflated through a clone of the inflater bound to a new Hilt context wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
