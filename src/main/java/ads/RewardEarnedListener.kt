/*
 * Earning the reward only sets RewardedAdManager.adLoading to true, whatever the reward's type or
 * amount.
 */
package ads

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Kind 7, RewardedAdManager.sync: the rewarded ad's reward was earned; RewardedVideoCallback hands
 * that on when the ad is dismissed.
 */
class RewardEarnedListener(private val kind: Int) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        RewardedAdManager.adLoading = true
    }
}
