package app.player;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.camera.CameraHelper;

import app.checks.ContextUtils;

import app.di.SingletonComponentImpl;
import app.di.ViewModelComponentImpl;
import app.di.internal.LazyProvider;

import app.inject.ComponentContextWrapper;
import app.inject.ComponentSupplier;

import app.ads2.AdConfigProvider;
import app.ads2.NativeAdController;
import app.ads2.NativeAdFragment;

import app.remoteconfig.RemoteConfigCache;

/**
 * Base fragment that wraps its context for injection and fills QiblaFragment's fields when
 * attached.
 */
public abstract class InjectableFragment extends NativeAdFragment {

    public ComponentContextWrapper injectedContext;
    public boolean contextReady = false;
    public boolean injected = false;

    /**
     * Builds the wrapper only on the first call. contextReady records CameraHelper.isReady for the
     * base context at that moment and is not rechecked.
     */
    public final void ensureInjected() {

        if (injectedContext == null) {
            Context context = super.getContext();
            injectedContext = new ComponentContextWrapper(context, this);
            contextReady = CameraHelper.isReady(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while detached unless contextReady was set. Otherwise it always returns the
        // wrapper, building it if needed.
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

    // Fills the dependencies of the concrete fragment once
    @Override
    public final void inject() {

        // The flag makes repeat attaches no-ops, so each field is assigned exactly once.
        if (!injected) {
            injected = true;

            GeneratedComponent injectManual = (GeneratedComponent)generatedComponent();

            // This cast throws unless this is a QiblaFragment, so only that subclass can use this
            // base.
            QiblaFragment fragment = (QiblaFragment)this;

            SingletonComponentImpl applicationComponent = ((ViewModelComponentImpl)injectManual).applicationComponent;

            fragment.appPrefs = applicationComponent.provider0.get();
            fragment.showInterstitial = LazyProvider.lazy(applicationComponent.provider11);
            fragment.internetController = applicationComponent.provider2.get();
            fragment.consentManager = applicationComponent.provider4.get();
            fragment.interstitialSplashController = applicationComponent.provider12.get();
            fragment.appOpenAdManager = applicationComponent.provider14.get();
            CameraManager cameraManager = applicationComponent.provider15.get();
            fragment.interstitialController = applicationComponent.provider13.get();

            AdConfigProvider adConfigProvider = applicationComponent.provider16.get();

            fragment.scope = applicationComponent.provider5.get();

            RemoteConfigCache remoteConfigCache = applicationComponent.provider17.get();

            fragment.nativeAdController = (NativeAdController)applicationComponent.provider6.get();
            fragment.vibratorController = applicationComponent.provider22.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper wrapper = this.injectedContext;
        // Throws if the fragment is attached again to a different activity than the one its
        // existing wrapper holds.
        ContextUtils.check(wrapper == null || ComponentSupplier.unwrap(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureInjected();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater receive a ComponentContextWrapper instead of the
        // plain context.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

}
