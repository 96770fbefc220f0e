// Stand-in for the Appodeal ads SDK: nothing is ever loaded unless a test calls
// Appodeal.setTestAvailable(type, true). Then isLoaded/canShow answer true and show() posts the
// callbacks on the main looper in the real order (shown, finished for rewarded, closed). A shown ad
// is used up and, with auto-cache on (default), cached again while the test flag stays on.
package com.appodeal.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object Appodeal {
    const val NONE = 0
    const val INTERSTITIAL = 1
    const val BANNER = 4
    const val BANNER_BOTTOM = 8
    const val BANNER_TOP = 16
    const val BANNER_VIEW = 64
    const val REWARDED_VIDEO = 128
    const val MREC = 256
    private val ALL = intArrayOf(INTERSTITIAL, BANNER, BANNER_BOTTOM, BANNER_TOP, BANNER_VIEW, REWARDED_VIDEO, MREC)
    private val BANNERS = BANNER or BANNER_BOTTOM or BANNER_TOP or BANNER_VIEW

    private val testFill = HashSet<Int>()
    private val loaded = HashSet<Int>()
    private val autoCacheOff = HashSet<Int>()
    private var initializedTypes = NONE
    private var interstitialCallbacks: InterstitialCallbacks? = null
    private var rewardedCallbacks: RewardedVideoCallbacks? = null
    private var bannerCallbacks: BannerCallbacks? = null
    private val main get() = Handler(Looper.getMainLooper())

    var testing = false
        private set
    var bannerViewId = 0
        private set

    private fun each(types: Int) = ALL.filter { types and it == it }

    // --- test hooks ---------------------------------------------------------------------------

    /** Test hook: let the given ad type(s) fill (true) or never fill (false). */
    @JvmStatic fun setTestAvailable(adTypes: Int, available: Boolean) {
        each(adTypes).forEach { if (available) testFill += it else { testFill -= it; loaded -= it } }
        if (available) cache(null, adTypes)
    }

    /** Test hook: back to the start state (nothing fills, nothing initialized, no callbacks). */
    @JvmStatic fun resetTestState() {
        testFill.clear(); loaded.clear(); autoCacheOff.clear(); initializedTypes = NONE
        interstitialCallbacks = null; rewardedCallbacks = null; bannerCallbacks = null
        testing = false; bannerViewId = 0
    }

    // --- SDK surface --------------------------------------------------------------------------

    @JvmStatic fun initialize(context: Context, appKey: String, adTypes: Int) {
        initializedTypes = initializedTypes or adTypes
        each(adTypes).filter { it !in autoCacheOff }.forEach { cache(null, it) }
    }

    @JvmStatic fun isInitialized(adType: Int) = each(adType).any { initializedTypes and it == it }

    @JvmStatic fun setTesting(testing: Boolean) { this.testing = testing }

    @JvmStatic fun setAutoCache(adTypes: Int, autoCache: Boolean) =
        each(adTypes).forEach { if (autoCache) autoCacheOff -= it else autoCacheOff += it }

    @JvmStatic fun cache(activity: Activity?, adTypes: Int) {
        for (type in each(adTypes)) {
            val fill = type in testFill
            if (fill) loaded += type
            main.post {
                when (type) {
                    INTERSTITIAL -> interstitialCallbacks?.let { if (fill) it.onInterstitialLoaded(false) else it.onInterstitialFailedToLoad() }
                    REWARDED_VIDEO -> rewardedCallbacks?.let { if (fill) it.onRewardedVideoLoaded(false) else it.onRewardedVideoFailedToLoad() }
                    else -> if (type and BANNERS != 0) bannerCallbacks?.let { if (fill) it.onBannerLoaded(50, false) else it.onBannerFailedToLoad() }
                }
            }
        }
    }

    @JvmStatic fun isLoaded(adTypes: Int) = each(adTypes).any { it in loaded }

    @JvmStatic fun canShow(adTypes: Int) = isLoaded(adTypes)

    @JvmStatic fun canShow(adTypes: Int, placement: String) = isLoaded(adTypes)

    @JvmStatic fun show(activity: Activity, adTypes: Int) = show(activity, adTypes, "default")

    /** Returns whether an ad is being shown; false when nothing is loaded for the type. */
    @JvmStatic fun show(activity: Activity, adTypes: Int, placement: String): Boolean {
        val type = each(adTypes).firstOrNull { it in loaded } ?: return false
        when (type) {
            INTERSTITIAL -> {
                loaded -= type
                main.post { interstitialCallbacks?.onInterstitialShown() }
                main.post { interstitialCallbacks?.onInterstitialClosed(); recache(type) }
            }
            REWARDED_VIDEO -> {
                loaded -= type
                main.post { rewardedCallbacks?.onRewardedVideoShown() }
                main.post { rewardedCallbacks?.onRewardedVideoFinished(1.0, "reward") }
                main.post { rewardedCallbacks?.onRewardedVideoClosed(true); recache(type) }
            }
            else -> main.post { bannerCallbacks?.onBannerShown() }
        }
        return true
    }

    private fun recache(type: Int) { if (type !in autoCacheOff && type in testFill) cache(null, type) }

    @JvmStatic fun hide(activity: Activity, adTypes: Int) {}

    @JvmStatic fun destroy(adTypes: Int) { each(adTypes).forEach { loaded -= it } }

    @JvmStatic fun getBannerView(context: Context) = BannerView(context)

    @JvmStatic fun setBannerViewId(id: Int) { bannerViewId = id }

    @JvmStatic fun setInterstitialCallbacks(callbacks: InterstitialCallbacks?) { interstitialCallbacks = callbacks }

    @JvmStatic fun setRewardedVideoCallbacks(callbacks: RewardedVideoCallbacks?) { rewardedCallbacks = callbacks }

    @JvmStatic fun setBannerCallbacks(callbacks: BannerCallbacks?) { bannerCallbacks = callbacks }
}
