/*
 * Gives BackgroundFragment the same context wrapping and attach check as the other Hilt fragment
 * bases, and injects its background adapter. getContext hands out the lazily built wrapper. Both
 * onAttach overloads build the wrapper and then call inject. inject runs its body once and builds
 * the adapter from the fragment component's activity and singleton providers.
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

import app.prefs.AppPrefs;

import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import app.levelmeter.adapter.CompassBgAdapter;
import app.location.BaseAdFragment;
import android.hardware.camera2.CameraManager;
import app.ads.InternetController;
import app.openad.AppOpenAdManager;
import ads.ConsentManager;
import ads.interstitial.InterstitialSingleController;
import ads.interstitial.InterstitialSplashController;

public abstract class InjectableFragment extends BaseAdFragment
{
    /**
     * Built at most once, from the host context on first use, and reused afterwards.
     */
    public ContextWrapper contextWrapper2;
    public boolean useWrapper = false;
    public final void ensureContextWrapper2() {
        if (contextWrapper2 == null) {
            Context context=super.getContext();
            contextWrapper2 = FragmentComponentManager.createContextWrapper(context, this);
            useWrapper=FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    public final Context getContext(){
        Context base = super.getContext();
        // A null host context gives null unless the fix flag was set when the wrapper was made.
        if (base == null && !useWrapper) {
            return null;
        } else {
            ensureContextWrapper2();
            return contextWrapper2;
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
        // This runs before the wrapper is built in this call. So it can only fail for a wrapper
        // from an earlier attach that belongs to another activity.
        Preconditions.checkState(
                contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity,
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
    public boolean injected4 = false;

    @Override
    public final void inject() {
        // The flag makes injection run only once, although both onAttach paths call it.
        // BaseAdFragment has filled the common fields; the adapter is BackgroundFragment's own.
        if (!injected4) {
            injected4 = true;
            FragmentComponentImpl component = (FragmentComponentImpl) generatedComponent();
            // The cast means only BackgroundFragment can use this base; any other subclass throws
            // ClassCastException during attach.
            BackgroundFragment fragment = (BackgroundFragment) this;
            SingletonComponentImpl singleton = component.singletonComponent;
            // The adapter takes the activity from the activity component, and the prefs and coil
            // image loader from singleton providers.
            fragment.mCompassBgAdapter = new CompassBgAdapter(component.activityComponent.activity,
                    (AppPrefs) singleton.appPrefsProvider.get(), (coil.ImageLoader) singleton.serviceProvider.get());
        }
    }
}
