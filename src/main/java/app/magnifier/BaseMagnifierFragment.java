package app.magnifier;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.magnifier.MagnifierFragment;

import app.ads.InternetController;
import app.ads.TorchController;
import app.openad.AppOpenAdManager;
import app.base.AdaptiveBannerController;
import app.base.FragmentBase;
import ads.ConsentManager;
import app.di.ViewModelComponentImpl;
import app.inject.ContextUnwrapper;
import app.inject.InjectedContextWrapper;
import ads.interstitial.InterstitialSingleController;
import ads.interstitial.InterstitialSplashController;
import app.lazy.ShowInterstitial_Factory;
import app.ads2.AdConfigProvider;
import app.ads2.NativeAdController;
import app.prefs.AppPrefs;
import app.remoteconfig.RemoteConfigCache;
import app.scope.CoroutineScope;
import app.util.ContextUtils;

/**
 * Wraps the host context for injection and fills MagnifierFragment's fields once per instance.
 */
public abstract class BaseMagnifierFragment extends FragmentBase {

   public InjectedContextWrapper injectedContext;
   public boolean contextReady = false;
   public boolean injected = false;

   // Creates the wrapping context once, on first use.
   public final void ensureContext() {
      // The wrapper is built only once; later calls keep the first one even if the host context
      // changes.
      if (injectedContext == null) {
         var activityContext = super.getContext();

         this.injectedContext = new InjectedContextWrapper(activityContext, this);
         // Recorded so getContext can still return the wrapper once the host context is gone.
         this.contextReady = camera.image.ContextHelper.hasBaseContext(super.getContext());
      }
   }

   @Override
   public void onAttach(Context context) {
      // super.onAttach runs first so super.getContext() returns the host context the wrapper
      // wraps.
      super.onAttach(context);
      ensureContext();
      injectMembers();
   }

   @Override
   public Context getContext() {
      // Null only when there is no host context and no wrapper was ever marked ready.
      if (super.getContext() == null && !contextReady) {
         return null;
      } else {
         ensureContext();
         return injectedContext;
      }
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated by this fragment get the injected wrapper as their context.
      InjectedContextWrapper c = new InjectedContextWrapper(original, this);
      return original.cloneInContext(c);
   }

   @Override
   public final void injectMembers() {
      // Both onAttach overloads call this; the flag keeps the fields from being assigned twice.
      if (!injected) {
         injected = true;
         var generated = (DialogButtonListener) generatedComponent();
         // Any subclass other than MagnifierFragment fails here with ClassCastException.
         var injectee = (MagnifierFragment) this;
         var vmComponent = (ViewModelComponentImpl) generated;
         var singletonComponent = vmComponent.applicationComponent;

         injectee.appPrefs = (AppPrefs) singletonComponent.provider0.get();
         injectee.showInterstitial = ShowInterstitial_Factory.create(singletonComponent.provider11);
         injectee.internetController = (InternetController) singletonComponent.provider2.get();
         injectee.consentManager = (ConsentManager) singletonComponent.provider4.get();
         injectee.interstitialSplashController = (InterstitialSplashController) singletonComponent.provider12.get();
         injectee.appOpenAdManager = (AppOpenAdManager) singletonComponent.provider14.get();
         // Resolved from the component but not kept by this fragment.
         CameraManager cameraManager = (CameraManager) singletonComponent.provider15.get();
         injectee.interstitialSingleController = (InterstitialSingleController) singletonComponent.provider13.get();
         AdConfigProvider adConfigProvider = (AdConfigProvider) singletonComponent.provider16.get();
         injectee.appScope = (CoroutineScope) singletonComponent.provider5.get();
         RemoteConfigCache remoteConfigCache = (RemoteConfigCache) singletonComponent.provider17.get();
         injectee.nativeAdController = (NativeAdController) singletonComponent.provider6.get();
         injectee.adaptiveBannerController = (AdaptiveBannerController) singletonComponent.provider18.get();
         injectee.torchController = (TorchController) singletonComponent.provider24.get();
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // The wrapper must not be reused for another activity.
      boolean unwrappedContext = injectedContext == null
            || ContextUnwrapper.unwrap(injectedContext) == activity;

      // Checked before ensureContext, which would otherwise silently keep the wrapper of the
      // earlier activity.
      ContextUtils.checkState(
         unwrappedContext,
         "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      ensureContext();
      injectMembers();
   }
}
