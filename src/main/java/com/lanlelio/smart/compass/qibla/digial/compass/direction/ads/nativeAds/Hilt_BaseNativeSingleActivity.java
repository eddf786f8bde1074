/*
 * Performs one-time field injection for native-ad activities in the same way as the banner
 * variant, but with its own flag. The constructor registers an ActivityContextCallback tagged 2 as
 * a context-available listener. inject() casts this to BaseNativeSingleActivity, so only instances
 * of that type can run it, then pulls consent, connectivity, preference and native-ad objects from
 * the application component.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ads.nativeAds;

import app.di.ActivityComponentImpl;
import app.di.ActivityContextCallback;
import app.di.SingletonComponentImpl;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.base.BaseActivity;

import ads.ConsentManager;

import app.ads.InternetController;

import app.ads2.NativeAdController;

import app.prefs.AppPrefs;

public abstract class Hilt_BaseNativeSingleActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_BaseNativeSingleActivity() {
        addOnContextAvailableListener(new ActivityContextCallback(this, 2));
    }

    @Override
    public void inject() {
        if (!this.injected) {
            // The flag is set before any lookup, so if a cast or provider throws, later calls will
            // not retry the injection.
            this.injected = true;
            // The generated component must be an ActivityComponentImpl, or the cast throws
            // ClassCastException.
            BaseNativeSingleActivity baseNativeSingleActivity = (BaseNativeSingleActivity) this;
            ActivityComponentImpl activityComponent = (ActivityComponentImpl) generatedComponent();
            SingletonComponentImpl singletonComponent = activityComponent.applicationComponent;
            baseNativeSingleActivity.adManager = (ConsentManager) singletonComponent.consentManagerProvider.get();
            baseNativeSingleActivity.internetController = (InternetController) singletonComponent.internetControllerProvider.get();
            baseNativeSingleActivity.sharePreference = (AppPrefs) singletonComponent.appPrefsProvider.get();
            baseNativeSingleActivity.nativeSingleController = (NativeAdController) singletonComponent.nativeAdControllerProvider.get();
        }
    }
}
