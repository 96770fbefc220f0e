// Stand-in for Google Mobile Ads (AdMob): rewarded ad. load() posts onAdLoaded only when
// AdsTestHooks.rewardedFill is set, else onAdFailedToLoad(no fill). show() plays
// shown -> onUserEarnedReward -> dismissed on the main looper.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdsTestHooks
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.FullScreenPresenter
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardedAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false

    fun show(activity: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener) {
        if (FullScreenPresenter.present(shown, { fullScreenContentCallback }) { onUserEarnedRewardListener.onUserEarnedReward(RewardItem()) }) {
            AdsTestHooks.rewardedShows++
        }
        shown = true
    }

    companion object {
        @JvmStatic fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                if (AdsTestHooks.rewardedFill) loadCallback.onAdLoaded(RewardedAd())
                else loadCallback.onAdFailedToLoad(LoadAdError.noFill())
            }
        }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

/**
 * Unlike the real RewardItem, this one has no amount or type, so a reward listener has nothing to
 * read from it.
 */
class RewardItem internal constructor()
