// Stand-in for Google Mobile Ads (AdMob): full-screen ad events, and the shared presenter that plays
// them for a filled interstitial/rewarded ad in the real order, each posted on the main looper:
// shown, (reward), dismissed. A second show of the same ad reports a show failure.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

/**
 * Unlike Mobile Ads, no impression or click event exists or fires here.
 */
abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

internal object FullScreenPresenter {
    /** Returns false (and posts a show failure) when the ad was already shown. */
    fun present(alreadyShown: Boolean, callback: () -> FullScreenContentCallback?, reward: (() -> Unit)? = null): Boolean {
        val h = Handler(Looper.getMainLooper())
        if (alreadyShown) {
            h.post { callback()?.onAdFailedToShowFullScreenContent(AdError("Already shown")) }
            return false
        }
        h.post { callback()?.onAdShowedFullScreenContent() }
        if (reward != null) h.post(reward)
        h.post { callback()?.onAdDismissedFullScreenContent() }
        return true
    }
}
