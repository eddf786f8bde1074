/*
 * Abstract activity with no members; its injection comes from Hilt_BaseBannerActivity.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ads.bannerAds;

public abstract class BaseBannerActivity extends Hilt_BaseBannerActivity {
}
