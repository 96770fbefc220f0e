// Stand-in for Google Mobile Ads (AdMob): reward listener passed to RewardedAd.show.
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
