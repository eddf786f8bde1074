/*
 * Gives a SuggestionFragment a Hilt-aware context for injection. ensureComponent builds one
 * context wrapper around the framework context on first use and records the get-context fix flag.
 * getContext returns that wrapper, both onAttach overloads create it and then run injectFields,
 * and onGetLayoutInflater wraps each inflater separately. The Activity overload also checks that a
 * wrapper kept from an earlier attach belongs to the same activity.
 */
package app.ui.clicks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import app.di.SingletonComponentImpl;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.suggestion.SuggestionFragment;

import app.location.BaseAdFragment;
import android.hardware.camera2.CameraManager;
import app.ads.InternetController;
import ads.interstitial.InterstitialSplashController;
import app.openad.AppOpenAdManager;
import app.prefs.AppPrefs;
import ads.ConsentManager;
import ads.interstitial.InterstitialSingleController;

/**
 * Wraps the fragment's context and inflater in a Hilt context wrapper, and injects SuggestionFragment's dependencies
 * once per instance.
 */
public abstract class SuggestionBase extends BaseAdFragment
{
    public ContextWrapper serviceContext;

    public boolean contextReady = false;

    public final void ensureComponent()
    {
        // The wrapper is created only once per fragment instance and reused on every later attach,
        // which is why onAttach(Activity) checks the activity it points to.
        if (serviceContext == null)
        {
            ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            serviceContext = wrapper;
            // contextReady holds whether the get-context fix is disabled, and getContext reads it
            // when the framework context is gone.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext()
    {
        // After detach, the framework context is null, so the cached wrapper is returned only if
        // contextReady is true; otherwise callers get null, as they would from a plain fragment.
        if (super.getContext() == null && !contextReady)
            return null;
        ensureComponent();
        return serviceContext;
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        ensureComponent();
        injectFields();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
    {
        LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
        // Every inflater request gets a fresh Hilt context wrapper wrapped around the base inflater.
        return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
    }

    @Override
    public final void injectFields()
    {
        // BaseAdFragment fills every field SuggestionFragment has injected, once per instance,
        // although both onAttach overloads call this.
        super.injectFields();
    }

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        final ContextWrapper serviceContext = this.serviceContext;
        // A wrapper kept from a previous attach must point to this same activity; otherwise
        // checkState throws with the message below rather than keep injecting against the old
        // activity.
        Preconditions.checkState(
            serviceContext == null || FragmentComponentManager.findActivity(serviceContext) == activity,
            "onAttach called multiple times with different Context! " +
            "Hilt Fragments should not be retained."
        );
        ensureComponent();
        injectFields();
    }
}
