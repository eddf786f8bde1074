package com.lanlelio.smart.compass.qibla.digial.compass.direction.ads.nativeAds;

import app.di.ActivityComponentImpl;
import app.di.ActivityContextCallback;
import app.di.SingletonComponentImpl;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.base.BaseActivity;

import ads.ConsentManager;

import app.ads.InternetController;

import app.ads2.NativeAdController;
import nativeads.NativeEntryPoint;

import app.prefs.AppPrefs;

/**
 * Hilt injection layer for BaseNativeSingleActivity. A subclass that overrides inject() replaces
 * this body instead of extending it.
 */
public abstract class Hilt_BaseNativeSingleActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_BaseNativeSingleActivity() {
        this.y(new ActivityContextCallback(this, 2));
    }

    @Override
    public void inject() {
        // The guard makes injection run once per instance; later calls leave the fields untouched.
        if (!this.injected) {
            this.injected = true;
            // The object returned by o() must be both a NativeEntryPoint and an
            // ActivityComponentImpl, or a cast throws ClassCastException.
            NativeEntryPoint appComponent = (NativeEntryPoint) o();
            BaseNativeSingleActivity baseNativeSingleActivity = (BaseNativeSingleActivity) this;
            ActivityComponentImpl activityComponent = (ActivityComponentImpl) appComponent;
            // All four values are read from the application-level component reached through
            // applicationComponent.
            SingletonComponentImpl singletonComponent = activityComponent.applicationComponent;
            baseNativeSingleActivity.adManager = (ConsentManager) singletonComponent.provider4.get();
            baseNativeSingleActivity.internetController = (InternetController) singletonComponent.provider2.get();
            baseNativeSingleActivity.sharePreference = (AppPrefs) singletonComponent.provider0.get();
            baseNativeSingleActivity.nativeSingleController = (NativeAdController) singletonComponent.provider6.get();
        }
    }
}
