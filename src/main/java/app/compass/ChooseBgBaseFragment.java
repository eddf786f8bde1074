package app.compass;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ads.InternetController;
import app.ads2.AdConfigProvider;
import app.ads2.NativeAdController;
import app.base.AdaptiveBannerController;
import app.base.BaseFragment;
import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import app.openad.AppOpenAdManager;
import app.prefs.AppPrefs;

import ads.ConsentManager;
import ads.interstitial.InterstitialSingleController;
import ads.interstitial.InterstitialSplashController;

import camera.image.d_2;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.background.ChooseBgFragment;

import fe.f_2;
import fe.h_2;

import ie.a_2;

import la.n_2;

import sg.s_2;

import tg.c_2;

/**
 * Base for ChooseBgFragment: inject casts this to ChooseBgFragment, so only that class can extend
 * it.
 */
public abstract class ChooseBgBaseFragment extends BaseFragment{
    public h_2 contextWrapper;
    public boolean useWrapper = false;
    /**
     * The wrapper is made once; useWrapper is read from the base context at that moment and then
     * kept.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context=super.getContext();
            contextWrapper = new h_2(context, this);
            useWrapper=d_2.w(super.getContext());
        }
    }
    @Override
    public final Context getContext(){
        Context base = super.getContext();
        // Before attach this gives null unless useWrapper was set; otherwise it always gives the
        // wrapper, never the base context.
        if (base == null && !useWrapper) {
            return null;
        } else {
            ensureContextWrapper();
            return contextWrapper;
        }

    }
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.inject();
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads may run; per its message, the check rejects a second attach with
        // a different activity.
        n_2.e(
                contextWrapper == null || f_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );
        this.ensureContextWrapper();
        this.inject();
    }
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views are inflated through a clone of the inflater bound to a new h_2.
        return inflater.cloneInContext(new h_2(inflater, this));
    }
    public boolean injected = false;

    @Override
    public final void inject() {
        // The flag makes injection run only once, although both onAttach paths call it.
        if (!injected) {
            injected = true;
            ChooseBgFragment_GeneratedInjector injector = (ChooseBgFragment_GeneratedInjector) generatedComponent();
            ChooseBgFragment fragment = (ChooseBgFragment) this;
            FragmentComponentImpl component = (FragmentComponentImpl) injector;
            SingletonComponentImpl singleton = component.singletonComponent;
            fragment.appPrefs = (AppPrefs) singleton.appPrefsProvider.get();
            fragment.showInterstitial = a_2.a(singleton.interstitialManagerProvider);
            fragment.internetController = (InternetController) singleton.internetControllerProvider.get();
            fragment.consentManager = (ConsentManager) singleton.consentManagerProvider.get();
            fragment.interstitialSingleController = (InterstitialSingleController) singleton.singleControllerProvider.get();
            fragment.appOpenAdManager = (AppOpenAdManager) singleton.appOpenAdManagerProvider.get();
            CameraManager manager = (CameraManager) singleton.cameraManagerProvider.get();
            fragment.interstitialSplashController = (InterstitialSplashController) singleton.splashControllerProvider.get();
            AdConfigProvider adConfig = (AdConfigProvider) singleton.adConfigProvider.get();
            fragment.coroutineScope = (s_2) singleton.coroutineScopeProvider.get();
            c_2 dispatcher = (c_2) singleton.dispatcherProvider.get();
            fragment.nativeAdController = (NativeAdController) singleton.nativeAdControllerProvider.get();
            fragment.bannerController = (AdaptiveBannerController) singleton.bannerControllerProvider.get();
            // The activity component is prepared last, after every fragment field has been set.
            component.activityComponent.prepare();
        }
    }
}
