package app.ui.clicks;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.SingletonComponentImpl;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.suggestion.SuggestionFragment;

import app.ads.InternetController;

import fe.f_2;
import fe.h_2;

import ads.interstitial.InterstitialSplashController;

import la.n_2;

import sg.s_2;

import app.location.BaseAdFragment;

import app.di.ViewModelComponentImpl;

import app.openad.AppOpenAdManager;

import app.prefs.AppPrefs;

import ads.ConsentManager;

import app.ads2.AdConfigProvider;

import ads.interstitial.InterstitialSingleController;

import tg.c_2;

import camera.image.ContextFlags;

/**
 * Wraps the fragment's context and inflater in h_2, and injects SuggestionFragment's dependencies
 * once per instance.
 */
public abstract class SuggestionBase extends BaseAdFragment
{
    public h_2 serviceContext;

    public boolean contextReady = false;

    public final void ensureComponent()
    {
        if (serviceContext == null)
        {
            h_2 wrapper = new h_2(super.getContext(), this);
            serviceContext = wrapper;
            // contextReady is fixed when the wrapper is first built. It decides whether getContext
            // keeps answering once super has no context.
            contextReady = ContextFlags.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext()
    {
        // Returns null before attach or after detach unless contextReady is set. Otherwise the
        // wrapper is created lazily.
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
        // Every inflater request gets a fresh h_2 wrapped around the base inflater.
        return base.cloneInContext(new h_2(base, this));
    }

    public boolean injected = false;

    @Override
    public final void injectFields()
    {
        // Both onAttach overloads call this, and the flag keeps injection to a single run per
        // instance.
        if(!injected)
        {
            injected = true;
            // This instance must be a SuggestionFragment and observeScreenOnOwner must return a
            // ViewModelComponentImpl. Otherwise these casts throw ClassCastException.
            DialogClickListener component = (DialogClickListener) observeScreenOnOwner();
            SuggestionFragment owner = (SuggestionFragment)this;
           
            SingletonComponentImpl injector = ((ViewModelComponentImpl) component).singletonComponent;
            owner.sharePreference = (AppPrefs) injector.appPrefsProvider.get();
            owner.showInterstitial = ie.a_2.a(injector.showInterstitialProvider);
            owner.internetController = (InternetController) injector.internetControllerProvider.get();
            owner.consentManager = (ConsentManager) injector.consentManagerProvider.get();
            owner.interstitialSplashController = (InterstitialSplashController) injector.interstitialSplashControllerProvider.get();
            owner.splashOpenAdController = (AppOpenAdManager) injector.appOpenAdManagerProvider.get();
            CameraManager cameraManager = (CameraManager) injector.cameraManagerProvider.get();
            
            owner.appOpenAdController = (InterstitialSingleController) injector.interstitialSingleControllerProvider.get();
            AdConfigProvider adConfigProvider = (AdConfigProvider) injector.adConfigProviderProvider.get();
            owner.appScope = (s_2) injector.appScopeProvider.get();
            c_2 remoteConfig = (c_2) injector.remoteConfigProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        final h_2 serviceContext = this.serviceContext;
        // Fails when a wrapper already exists but was built for a different activity than the one
        // now attaching.
        n_2.e(
            serviceContext == null || f_2.b(serviceContext) == activity,
            "onAttach called multiple times with different Context! " +
            "Hilt Fragments should not be retained."
        );
        ensureComponent();
        injectFields();
    }
}
