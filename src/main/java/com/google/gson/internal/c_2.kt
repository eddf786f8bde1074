package com.google.gson.internal

import ads.RewardedAdManager
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * App code under a library-looking name (kind 7, RewardedAdManager.sync): the rewarded ad's reward
 * was earned; RewardedVideoCallback hands that on when the ad is dismissed.
 */
class c_2(private val kind: Int) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        RewardedAdManager.adLoading = true
    }
}
