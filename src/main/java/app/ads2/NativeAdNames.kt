package app.ads2

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ads.nativeAds.BaseNativeSingleActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.base.BaseActivity

/** The exit sheet's activity as NativeAdCallback reads it. */
fun BaseNativeSingleActivity.getActivityContext(): BaseActivity = activityContext
