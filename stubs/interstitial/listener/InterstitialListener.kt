// Stand-in for the maker's cross-promotion SDK: the callbacks its host activity implements.
package interstitial.listener

interface InterstitialListener {
    /** A cross-promotion ad was shown. */
    fun m3_onAdsShown()
    /** The host asked (show(..., closeActivity = true, ...)) to be closed once the ad is done. */
    fun m3_closeActivity()
    /** Ads became ready to show. */
    fun m3_onAdsReady()
}
