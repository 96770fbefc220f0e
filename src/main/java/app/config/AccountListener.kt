package app.config

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import app.game.MainViewModel

/**
 * One slot for a rewarded ad: it loads an ad, tells whether one is ready, and shows it.
 */
class AccountListener(private val mainVModel: MainViewModel) {
    /**
     * Non-null only while a loaded ad waits to be shown; show and release empty it.
     */
    private var rewardedAd: RewardedAd? = null
    /** Callers of the load in flight; empty while no load is. */
    private val waiting = mutableListOf<(Boolean) -> Unit>()

    fun isAvailable(): Boolean = rewardedAd != null

    /**
     * Loads an ad unless one is ready; onLoaded tells whether one is ready. A call while a load is
     * in flight hears that load's result.
     */
    fun load(context: Context, onLoaded: (Boolean) -> Unit = {}) {
        if (rewardedAd != null) {
            onLoaded(true)
            return
        }
        // Read before adding: a non-empty list means a load is already in flight, so this caller
        // only joins it.
        val loading = waiting.isNotEmpty()
        waiting.add(onLoaded)
        if (loading) return
        RewardedAd.load(context, "rewarded_is_not_used_in_this_flavor", AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                    loaded(true)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d(AppConstants.logTag, "Rewarded ad failed to load: $error")
                    loaded(false)
                }
            })
    }

    private fun loaded(isLoaded: Boolean) {
        // Copied and cleared before the calls, so a callback that calls load again starts a fresh
        // load instead of joining the finished one.
        val callbacks = waiting.toList()
        waiting.clear()
        callbacks.forEach { it(isLoaded) }
    }

    /**
     * Shows the ready ad. onClosed hears ACTION_REWARDED when the reward was earned before the
     * close, ACTION_AFTER_CLOSED otherwise.
     */
    fun show(
        act: Activity,
        onOpened: () -> Unit,
        onClosed: (AdFlow.AdAction) -> Unit,
        onWasntOpened: (AdFlow.AdNotShownReason) -> Unit
    ) {
        val ad = rewardedAd
        if (ad == null) {
            onWasntOpened(AdFlow.AdNotShownReason.THERE_IS_NOT_ONE_AVAILABLE)
            return
        }
        // An ad shows only once, so the slot is empty again as soon as it is shown.
        rewardedAd = null
        // Set by the reward callback and read at dismissal to choose the action.
        var rewarded = false
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() = onOpened()

            override fun onAdDismissedFullScreenContent() {
                onClosed(if (rewarded) AdFlow.AdAction.ACTION_REWARDED else AdFlow.AdAction.ACTION_AFTER_CLOSED)
                // Refills the emptied slot for the next show.
                load(act)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) =
                onWasntOpened(AdFlow.AdNotShownReason.THERE_IS_NOT_ONE_AVAILABLE)
        }
        ad.show(act) { rewarded = true }
    }

    fun release() {
        // Detaching the callback stops a released ad from calling back into this listener.
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd = null
    }
}
