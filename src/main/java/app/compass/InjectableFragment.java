package app.compass;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ads.InternetController;
import app.ads2.AdConfigProvider;
import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import app.levelmeter.adapter.CompassBgAdapter;
import app.location.BaseAdFragment;
import app.openad.AppOpenAdManager;
import app.prefs.AppPrefs;

import ads.ConsentManager;
import ads.interstitial.InterstitialSingleController;
import ads.interstitial.InterstitialSplashController;

import camera.image.d_2;

import fe.f_2;
import fe.h_2;

import ie.a_2;

import la.n_2;

import sg.s_2;

import tg.c_2;

/**
 * Base for BackgroundFragment: inject casts this to BackgroundFragment, so only that class can
 * extend it.
 */
public abstract class InjectableFragment extends BaseAdFragment
{
    public h_2 contextWrapper2;
    public boolean useWrapper = false;
    /**
     * The wrapper is made once; useWrapper is read from the base context at that moment and then
     * kept.
     */
    public final void ensureContextWrapper2() {
        if (contextWrapper2 == null) {
            Context context=super.getContext();
            contextWrapper2 = new h_2(context, this);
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
        // Both onAttach overloads may run; per its message, the check rejects a second attach with
        // a different activity.
        n_2.e(
                contextWrapper2 == null || f_2.b(contextWrapper2) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );
        this.ensureContextWrapper2();
        this.inject();
    }
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views are inflated through a clone of the inflater bound to a new h_2.
        return inflater.cloneInContext(new h_2(inflater, this));
    }
    public boolean injected4 = false;

    @Override
    public final void inject() {
        // The flag makes injection run only once, although both onAttach paths call it.
        if (!injected4) {
            injected4 = true;
            BackgroundFragment_GeneratedInjector injector = (BackgroundFragment_GeneratedInjector) generatedComponent();
            BackgroundFragment fragment = (BackgroundFragment) this;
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
            // The adapter is built here from the activity, app prefs and a service provider
            // instead of being taken from a provider.
            fragment.compassBgAdapter = new CompassBgAdapter(component.activityComponent.activity,
                    (AppPrefs) singleton.appPrefsProvider.get(), (v4.f_2) singleton.serviceProvider.get());
        }
    }
}
