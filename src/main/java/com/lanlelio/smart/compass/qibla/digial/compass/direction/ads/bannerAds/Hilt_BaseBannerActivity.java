/*
 * Fills an activity's consent, connectivity, preference and native-ad fields from
 * application-level providers, at most once per instance. The constructor registers an
 * ActivityContextCallback tagged 1 as a context-available listener. inject() does the work: it
 * reaches the singleton component through the activity component and reads each dependency from
 * it.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ads.bannerAds;

import app.di.ActivityComponentImpl;
import app.di.ActivityContextCallback;
import app.di.SingletonComponentImpl;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ads.nativeAds.BaseNativeSingleActivity;

import ads.ConsentManager;

import app.ads.InternetController;


import app.ads2.NativeAdController;

import app.prefs.AppPrefs;

public abstract class Hilt_BaseBannerActivity extends BaseNativeSingleActivity {
	/**
	 * Set on the first inject() call, so later calls return without touching the fields.
	 */
	public boolean injected3 = false;

	public Hilt_BaseBannerActivity() {
		addOnContextAvailableListener(new ActivityContextCallback(this, 1));
	}

	@Override
	public void inject() {
		if (!injected3) {
			injected3 = true;
			// The generated component must be an ActivityComponentImpl, or the cast throws
			// ClassCastException.
						BaseBannerActivity baseBannerActivity = (BaseBannerActivity) this;
			ActivityComponentImpl activityComponent = (ActivityComponentImpl) generatedComponent();
			// All four dependencies come from the application component; none is looked up on the
			// activity component itself.
			SingletonComponentImpl singletonComponent = activityComponent.applicationComponent;
			baseBannerActivity.adManager = (ConsentManager) singletonComponent.consentManagerProvider.get();
			baseBannerActivity.internetController = (InternetController) singletonComponent.internetControllerProvider.get();
			baseBannerActivity.sharePreference = (AppPrefs) singletonComponent.appPrefsProvider.get();
			baseBannerActivity.nativeSingleController = (NativeAdController) singletonComponent.nativeAdControllerProvider.get();
		}
	}
}
