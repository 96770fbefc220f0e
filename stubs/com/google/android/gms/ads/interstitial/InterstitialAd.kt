// Stand-in for Google Mobile Ads (AdMob): interstitial ad. load() posts onAdLoaded only when
// AdsTestHooks.interstitialFill is set, else onAdFailedToLoad(no fill). show() plays
// shown -> dismissed on the main looper (see FullScreenContentCallback.kt).
package com.google.android.gms.ads.interstitial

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

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false

    /**
     * The activity is ignored, whereas Mobile Ads presents the ad over it.
     */
    fun show(activity: Activity) {
        if (FullScreenPresenter.present(shown, { fullScreenContentCallback })) AdsTestHooks.interstitialShows++
        shown = true
    }

    companion object {
        @JvmStatic fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                if (AdsTestHooks.interstitialFill) loadCallback.onAdLoaded(InterstitialAd())
                else loadCallback.onAdFailedToLoad(LoadAdError.noFill())
            }
        }
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
