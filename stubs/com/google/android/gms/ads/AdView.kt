// Stand-in for Google Mobile Ads (AdMob): the banner view. A real (empty) FrameLayout; loadAd posts
// onAdLoaded only when AdsTestHooks.bannerFill is set, else onAdFailedToLoad with a no-fill error.
// The result is posted on the main looper, so a listener set right after loadAd still hears it.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    private var destroyed = false

    var adUnitId: String = ""
    var adListener: AdListener = object : AdListener() {}

    /**
     * The size is ignored here, whereas the Mobile Ads AdView keeps it and lays the banner out to
     * it.
     */
    fun setAdSize(adSize: AdSize) {}

    fun loadAd(request: AdRequest) {
        if (destroyed) return
        Handler(Looper.getMainLooper()).post {
            if (destroyed) return@post
            if (AdsTestHooks.bannerFill) adListener.onAdLoaded()
            else adListener.onAdFailedToLoad(LoadAdError.noFill())
        }
    }

    fun resume() {}
    fun pause() {}
    fun destroy() { destroyed = true }
}
