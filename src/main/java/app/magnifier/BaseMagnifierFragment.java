/*
 * Injection base for the magnifier screen. On attach it wraps the host context in a
 * component-aware ContextWrapper and fills the fragment's torch controller from the singleton
 * component. ensureContext builds that wrapper lazily. getContext and onGetLayoutInflater hand out
 * wrapped contexts, so inflated views and context lookups reach the fragment's component. The cast
 * in inject means only a MagnifierFragment can extend this class without a ClassCastException.
 */
package app.magnifier;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import app.di.FragmentComponentImpl;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.magnifier.MagnifierFragment;

import app.ads.TorchController;
import app.base.FragmentBase;
import android.hardware.camera2.CameraManager;
import app.ads.InternetController;
import app.openad.AppOpenAdManager;
import app.base.AdaptiveBannerController;
import ads.ConsentManager;
import ads.interstitial.InterstitialSingleController;
import ads.interstitial.InterstitialSplashController;
import app.ads2.NativeAdController;
import app.prefs.AppPrefs;

public abstract class BaseMagnifierFragment extends FragmentBase {

   /**
    * Built once by ensureContext and kept for the fragment's life; onAttach(Activity) rejects
    * reuse with another activity.
    */
   public ContextWrapper injectedContext;
   /**
    * True when the get-context fix is disabled; then getContext keeps returning the wrapper after
    * the host context is gone.
    */
   public boolean contextReady = false;
   public boolean injected = false;

   // Creates the wrapping context once, on first use.
   public final void ensureContext() {
      if (injectedContext == null) {
         // Read before the wrapper exists, so it must run after onAttach has given the fragment a
         // host context.
         var activityContext = super.getContext();

         this.injectedContext = FragmentComponentManager.createContextWrapper(activityContext, this);
         this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      ensureContext();
      inject();
   }

   @Override
   public Context getContext() {
      // Returns null only when detached and the fix is active; otherwise it builds the wrapper if
      // needed and returns it.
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
      // The inflater is cloned around the wrapper so views inflated through it get the
      // component-aware context.
      ContextWrapper c = FragmentComponentManager.createContextWrapper(original, this);
      return original.cloneInContext(c);
   }

   @Override
   public final void inject() {
      // Both onAttach overloads call this; the flag keeps the fields from being assigned twice.
      // BaseAdFragment has filled the common fields; the torch is MagnifierFragment's own.
      if (!injected) {
         injected = true;
         var injectee = (MagnifierFragment) this;
         // Requires the generated component to be a FragmentComponentImpl; the torch controller
         // comes from its singleton component.
         var singletonComponent = ((FragmentComponentImpl) generatedComponent()).singletonComponent;
         injectee.flashlightProvider = (TorchController) singletonComponent.torchControllerProvider.get();
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // The wrapper must not be reused for another activity.
      boolean unwrappedContext = injectedContext == null
            || FragmentComponentManager.findActivity(injectedContext) == activity;

      // Throws IllegalStateException with this message when the wrapper belongs to a different
      // activity.
      Preconditions.checkState(
         unwrappedContext,
         "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      ensureContext();
      inject();
   }
}
