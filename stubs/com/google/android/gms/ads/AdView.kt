// Stand-in for Google Mobile Ads (AdMob): the banner view. A real (empty) FrameLayout; loadAd posts
// onAdLoaded only when AdsTestHooks.bannerFill is set, else onAdFailedToLoad with a no-fill error.
// The result is posted on the main looper, so a listener set right after loadAd still hears it.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var size: AdSize? = null
    private var destroyed = false

    var adUnitId: String = ""
    var adListener: AdListener = object : AdListener() {}
    var isLoading = false
        private set
    var isPaused = false
        private set

    val adSize: AdSize? get() = size
    fun setAdSize(adSize: AdSize) { size = adSize }

    fun loadAd(request: AdRequest) {
        if (destroyed) return
        isLoading = true
        Handler(Looper.getMainLooper()).post {
            isLoading = false
            if (destroyed) return@post
            if (AdsTestHooks.bannerFill) {
                adListener.onAdLoaded()
                adListener.onAdImpression()
            } else {
                adListener.onAdFailedToLoad(LoadAdError.noFill())
            }
        }
    }

    fun resume() { isPaused = false }
    fun pause() { isPaused = true }
    fun destroy() { destroyed = true; isLoading = false }
}
