// Stand-in for Google Mobile Ads (AdMob): the test hook that decides whether an ad is "filled".
// Nothing is filled by default, so every load reports a no-fill LoadAdError and the app takes its
// "not shown" branches. A test fills ads by setting the flags below (and resets them with reset()).
package com.google.android.gms.ads

object AdsTestHooks {
    /** AdView.loadAd reports onAdLoaded when true, onAdFailedToLoad(no fill) when false. */
    @JvmStatic var bannerFill = false
    /** InterstitialAd.load hands out an ad when true. */
    @JvmStatic var interstitialFill = false
    /** RewardedAd.load hands out an ad when true. */
    @JvmStatic var rewardedFill = false
    /** How many full-screen ads were actually presented since the last reset. */
    @JvmStatic var interstitialShows = 0
        internal set
    @JvmStatic var rewardedShows = 0
        internal set

    @JvmStatic fun reset() {
        bannerFill = false; interstitialFill = false; rewardedFill = false
        interstitialShows = 0; rewardedShows = 0
    }
}
