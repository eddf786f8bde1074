package app.torralin;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.gms.location.SettingsClient;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin.TorraLinFragment;

import app.ads.InternetController;
import app.ads.LocationStatus;

import la.n_2;

import sg.s_2;

import fe.f_2;
import fe.h_2;
import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import app.prefs.AppPrefs;
import app.ads2.AdConfigProvider;
import app.ads2.NativeAdController;
import ads.ConsentManager;
import ads.interstitial.InterstitialSplashController;
import ads.interstitial.InterstitialSingleController;
import app.openad.AppOpenAdManager;
import app.location.LocationPermissionFragment;
import camera.image.ContextFix;
import app.base.AdaptiveBannerController;
import app.config.RemoteConfigCache;

/**
 * Same attach and injection steps as HiltFragmentBase, but it fills TorraLinFragment and its
 * methods are final. injectFields casts this, so only TorraLinFragment can extend it.
 */
public abstract class TorraLinHiltBase extends LocationPermissionFragment {
    public h_2 componentManager;

    public boolean contextInjected = false;
    public boolean injected = false;

    /**
     * The wrapper is made at most once per fragment object, on first need, and reused after that.
     */
    public final void ensureComponentContext2() {
        if (componentManager == null) {
            Context context = super.getContext();
            componentManager = new h_2(context, this);
            contextInjected = ContextFix.needsFix(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach there is no context, and null is returned unless contextInjected was set
        // when the wrapper was made.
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
        // Inflated views get a context built from the inflater and this fragment rather than the
        // plain inflater context.
        return inflater.cloneInContext(new h_2(inflater, this));
    }

    @Override
    public final void injectFields() {
        // The flag makes injection run once, although both onAttach overloads reach it.
        if (!injected) {
            injected = true;
            // The casts need getComponent to return FragmentComponentImpl; any other component
            // throws ClassCastException.
            TorraLinFragmentInjector injector = (TorraLinFragmentInjector) getComponent();
            TorraLinFragment fragment = (TorraLinFragment) this;
            SingletonComponentImpl singletonComponent = ((FragmentComponentImpl) injector).singletonComponent;
            fragment.appPrefs = (AppPrefs) singletonComponent.appPrefsProvider.get();
            fragment.showInterstitial = ie.a_2.a(singletonComponent.showInterstitialProvider);
            fragment.internetController = (InternetController) singletonComponent.internetControllerProvider.get();
            fragment.appOpenAdManager = (AppOpenAdManager) singletonComponent.appOpenAdManagerProvider.get();
            fragment.interstitialSplashController = (InterstitialSplashController) singletonComponent.interstitialSplashControllerProvider.get();
            fragment.consentManager = (ConsentManager) singletonComponent.consentManagerProvider.get();
            // Some providers are resolved here without keeping the result.
            CameraManager cameraManager = (CameraManager) singletonComponent.cameraManagerProvider.get();
            fragment.interstitialSingleController = (InterstitialSingleController) singletonComponent.interstitialSingleControllerProvider.get();
            AdConfigProvider adConfigProvider = (AdConfigProvider) singletonComponent.adConfigProviderProvider.get();
            fragment.coroutineScope = (s_2) singletonComponent.coroutineScopeProvider.get();
            RemoteConfigCache remoteConfigCache = (RemoteConfigCache) singletonComponent.remoteConfigCacheProvider.get();
            fragment.nativeAdController = (NativeAdController) singletonComponent.nativeAdControllerProvider.get();
            fragment.adaptiveBannerController = (AdaptiveBannerController) singletonComponent.adaptiveBannerControllerProvider.get();
            fragment.locationStatus = (LocationStatus) singletonComponent.locationStatusProvider.get();
            fragment.settingsClient = (SettingsClient) singletonComponent.settingsClientProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        h_2 componentContextWrapper = componentManager;
        // A wrapper made earlier must belong to this same activity; otherwise this fails with the
        // message below, since the fragment must not be retained.
        n_2.e(componentContextWrapper == null || f_2.b(componentContextWrapper) == activity, 
                "onAttach called multiple times with different Context! " + 
                "Hilt Fragments should not be retained.");
        ensureComponentContext2();
        injectFields();
    }
}
