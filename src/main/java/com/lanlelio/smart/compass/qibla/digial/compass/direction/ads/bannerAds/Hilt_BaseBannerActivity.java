package com.lanlelio.smart.compass.qibla.digial.compass.direction.ads.bannerAds;

import app.di.ActivityComponentImpl;
import app.di.ActivityContextCallback;
import app.di.SingletonComponentImpl;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ads.nativeAds.BaseNativeSingleActivity;

import ads.ConsentManager;

import app.ads.InternetController;

import banner.AdController;
import banner.BannerActivityEntryPoint;

import app.ads2.NativeAdController;

import app.prefs.AppPrefs;

/**
 * Hilt injection layer between BaseBannerActivity and BaseNativeSingleActivity. Its inject()
 * replaces the parent's rather than calling super, so it assigns the same four fields itself; keep
 * both lists in step.
 */
public abstract class Hilt_BaseBannerActivity extends BaseNativeSingleActivity {
	public boolean injected3 = false;

	public Hilt_BaseBannerActivity() {
		this.y(new ActivityContextCallback(this, 1));
	}

	@Override
	public void inject() {
		// injected3 is separate from the parent's injected flag, so injection runs once per
		// instance through this override alone.
		if (!injected3) {
			injected3 = true;
			// The object returned by o() must implement BannerActivityEntryPoint and be an
			// ActivityComponentImpl, or these casts throw ClassCastException.
			BannerActivityEntryPoint appComponent = (BannerActivityEntryPoint) o();
			BaseBannerActivity baseBannerActivity = (BaseBannerActivity) this;
			ActivityComponentImpl activityComponent = (ActivityComponentImpl) appComponent;
			SingletonComponentImpl singletonComponent = activityComponent.applicationComponent;
			baseBannerActivity.adManager = (ConsentManager) singletonComponent.provider4.get();
			baseBannerActivity.internetController = (InternetController) singletonComponent.provider2.get();
			baseBannerActivity.sharePreference = (AppPrefs) singletonComponent.provider0.get();
			baseBannerActivity.nativeSingleController = (NativeAdController) singletonComponent.provider6.get();
			AdController adController = (AdController) singletonComponent.provider7.get();
		}
	}
}
