/*
 * Adds Hilt injection to a fragment: it wraps the host context in a component context, serves that
 * wrapper from getContext and from the layout inflater, and fills its fields once on attach.
 * ensureInjected must run before inject, since generatedComponent depends on the attached context.
 * The injected flag keeps injection to one run even though both onAttach overloads call it.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import app.ads.VibratorController;
import app.di.FragmentComponentImpl;


import app.ads2.NativeAdFragment;
import android.hardware.camera2.CameraManager;
import app.di.SingletonComponentImpl;
import app.ads2.NativeAdController;

public abstract class InjectableFragment extends NativeAdFragment {

    public ContextWrapper injectedContext;
    public boolean contextReady = false;
    public boolean injected = false;

    public final void ensureInjected() {

        // The wrapper is built lazily and only once; later calls keep the first wrapper, even
        // across a second attach.
        if (injectedContext == null) {
            Context context = super.getContext();
            injectedContext = FragmentComponentManager.createContextWrapper(context, this);
            // Records the getContext fix flag, which later decides whether getContext may return
            // null before attach.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only while the fragment has no base context and the fix flag is off; in
        // every other case it builds the wrapper if needed and returns it.
        if (super.getContext() == null && !contextReady) {
            return null;
        } else {
            ensureInjected();
            return injectedContext;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
        inject();
    }

    // Fills the dependencies of the concrete fragment once; BaseAdFragment and NativeAdFragment
    // have filled the common ones and the native ad controller.
    @Override
    public final void inject() {

        // Because injected is set before any field is filled, the second onAttach call and any
        // later calls skip this block.
        if (!injected) {
            injected = true;

            // This cast assumes the concrete fragment is QiblaFragment; any other subclass would
            // throw ClassCastException here.
            QiblaFragment fragment = (QiblaFragment)this;

            FragmentComponentImpl component = (FragmentComponentImpl) generatedComponent();
            fragment.vibratorController = (VibratorController) component.singletonComponent.vibrationHelperProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.injectedContext;
        // On a second attach, the existing wrapper must belong to this same activity; otherwise
        // checkState throws with the message shown.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureInjected();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater receive a Hilt context wrapper instead of the
        // plain context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
