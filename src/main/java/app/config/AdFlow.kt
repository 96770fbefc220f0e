package app.config

import android.app.Activity
import android.content.Context
import app.game.MainViewModel
import com.prirovex.milyoncu.view.MainActivity
import helpers.interstitialFreeSteps

/**
 * The app's ad flow: banners follow the activity, interstitials are paced by steps, and rewarded
 * ads come from the first available account listener.
 */
object AdFlow {
    enum class AdAction { ACTION_AFTER_CLOSED, ACTION_WASNT_OPENED, ACTION_REWARDED }

    /** Why a rewarded ad was not shown. */
    enum class AdNotShownReason { THERE_IS_NOT_ONE_AVAILABLE }

    fun attach(act: MainActivity, mainVModel: MainViewModel) {
        mainVModel.adInitializer.loadBannerAd(act, mainVModel)
    }

    fun initWith(act: MainActivity, mainVModel: MainViewModel) {
        // Loads only while no interstitial is held, so a held one is never replaced here.
        if (mainVModel.interstitialAd == null) requestNewInterstitial(act, mainVModel)
    }

    fun resume(act: MainActivity, mainVModel: MainViewModel) = act.admobBannerView.resume()

    fun pause(act: MainActivity, mainVModel: MainViewModel) = act.admobBannerView.pause()

    fun detach(act: MainActivity, mainVModel: MainViewModel) {
        act.admobBannerView.destroy()
        mainVModel.adInitializer.releaseAds(mainVModel)
    }

    fun loadInterstitial(context: Context, mainVModel: MainViewModel) {
        mainVModel.adInitializer.loadInterstitialAd(context, mainVModel)
    }

    fun requestNewInterstitial(context: Context, mainVModel: MainViewModel) {
        if (mainVModel.interstitialAd == null) loadInterstitial(context, mainVModel)
    }

    /** Every interstitialFreeSteps-th step may show an interstitial, when one is loaded. */
    fun canShowInterstitial(mainVModel: MainViewModel): Boolean =
        mainVModel.interstitialAd != null &&
                mainVModel.interstitialCount >= mainVModel.remoteConfig.interstitialFreeSteps

    /** A step of the game: shows an interstitial when its turn has come, otherwise counts the step. */
    fun showMainInterstitial(act: Activity, mainVModel: MainViewModel, onDoAfter: (AdAction) -> Unit = {}) {
        // With interstitialFreeSteps 3 and an ad loaded, calls at counts 0, 1 and 2 only count;
        // the call at 3 shows the ad and resets the count.
        if (canShowInterstitial(mainVModel)) {
            // Reset before showing, so the count restarts whatever the show's outcome.
            mainVModel.interstitialCount = 0
            mainVModel.adInitializer.showInterstitialAd(act, mainVModel, onDoAfter)
        } else {
            // Without a loaded ad the count keeps rising past the threshold, so the first step
            // after an ad loads shows it.
            mainVModel.interstitialCount++
            onDoAfter(AdAction.ACTION_WASNT_OPENED)
        }
    }

    /** After a help: shows an interstitial once enough helps were used without one. */
    fun showHelpInterstitial(act: Activity, mainVModel: MainViewModel, onDoAfter: (AdAction) -> Unit) {
        // This uses its own counter, separate from interstitialCount, against the same threshold.
        if (mainVModel.stepsWithoutInterstitial >= mainVModel.remoteConfig.interstitialFreeSteps && mainVModel.interstitialAd != null) {
            mainVModel.stepsWithoutInterstitial = 0
            mainVModel.adInitializer.showInterstitialAd(act, mainVModel, onDoAfter)
        } else {
            onDoAfter(AdAction.ACTION_WASNT_OPENED)
        }
    }

    /** A watched rewarded ad puts the next interstitial off by the given steps. */
    fun recordAdResult(mainVModel: MainViewModel, freeSteps: Int) {
        // A negative start adds steps: with freeSteps 2 and threshold 3, five steps are counted
        // (from -2 to 2) before an ad can show.
        mainVModel.interstitialCount = -freeSteps
    }

    /**
     * Same as recordAdResult; no interstitial is shown here.
     */
    fun showMemberInterstitial(mainVModel: MainViewModel, freeSteps: Int) = recordAdResult(mainVModel, freeSteps)

    fun recordAdDismissed(mainVModel: MainViewModel) {
        // A dismissal counts as one step, like a step without an ad.
        mainVModel.interstitialCount++
    }

    fun loadHelpRewardedAd(mainVModel: MainViewModel) {
        // Each listener either reports its ready ad, joins its own load in flight, or starts one.
        for (listener in mainVModel.accountListeners) listener.load(mainVModel.appContext)
    }

    fun onNoAdAvailable(mainVModel: MainViewModel) = loadHelpRewardedAd(mainVModel)

    fun showHelpAdIfAny(
        act: MainActivity,
        mainVModel: MainViewModel,
        onOpened: () -> Unit,
        onClosed: (isRewarded: Boolean) -> Unit,
        onWasntOpened: (AdNotShownReason) -> Unit
    ) = mainVModel.adInitializer.showAnyAvailableAd(act, mainVModel, onOpened,
        { action -> onClosed(action == AdAction.ACTION_REWARDED) }, onWasntOpened)

    /** Shows a ready rewarded ad; with none ready, the caller is asked to request one. */
    fun showAd(
        activity: MainActivity,
        mainViewModel: MainViewModel,
        onAdResult: (reward: Boolean) -> Unit,
        onAdRequested: (AdNotShownReason) -> Unit
    ) = showHelpAdIfAny(activity, mainViewModel, {}, onAdResult, onAdRequested)

    /** Loads a rewarded ad and shows it; onDismiss hears how it ended. */
    fun loadAd(activity: Activity, mainViewModel: MainViewModel, onDismiss: (AdAction) -> Unit) {
        // At least one listener is required, because first() throws on an empty list.
        val listener = mainViewModel.accountListeners.first()
        listener.load(activity) { loaded ->
            if (loaded) {
                // A show that fails to open reports ACTION_WASNT_OPENED, whatever the reason.
                listener.show(activity, {}, onDismiss) { onDismiss(AdAction.ACTION_WASNT_OPENED) }
            } else {
                onDismiss(AdAction.ACTION_WASNT_OPENED)
            }
        }
    }
}
