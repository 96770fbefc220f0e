/*
 * Wraps Google Mobile Ads for the main activity: SDK start unless local storage says ads are
 * disabled, an anchored adaptive banner sized to its container, and one cached interstitial kept
 * in mainVModel.interstitialAd. InterstitialLoadCallback fills that slot, showInterstitialAd
 * consumes it through a FullScreenCallback, and dismissal clears it and asks AdFlow for the next
 * one. Callers get onDoAfter after a dismissal, after a failed show, or at once when nothing is
 * cached. Separately, showAnyAvailableAd and releaseAds work over mainVModel.accountListeners.
 */
package app.config

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.prirovex.milyoncu.view.MainActivity
import app.game.MainViewModel

class AdsHelper {
    /**
     * Used only as the completion callback of MobileAds.initialize below.
     */
    private fun logInitStatus(initializationStatus: InitializationStatus) {
        Log.d(
            AppConstants.logTag,
            "Admob initialization completed with status " + initializationStatus
        )
    }

    /**
     * When ads are disabled the SDK is never started, so later load calls run against an
     * uninitialized SDK.
     */
    fun initializeAds(context: Context, mainVModel: MainViewModel) {
        if (!mainVModel.localStorage.isAdsDisabled()) {
            MobileAds.initialize(context) { logInitStatus(it) }
        }
    }

    /**
     * Releases every entry of the same list that showAnyAvailableAd searches.
     */
    fun releaseAds(mainVModel: MainViewModel) {
        for (x in mainVModel.accountListeners) x.release()
    }

    companion object {

        /**
         * Width in dp is the container's pixel width divided by density; before layout the
         * container width is 0, so the full screen width is used instead. Example: 1080 px at
         * density 2.75 gives 392.7, truncated to 392 dp by toInt.
         */
        fun getAdSize(act: MainActivity): AdSize {
            val display = act.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            var adWidthPixels = act.lytAdmobContainer.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            val adWidth = (adWidthPixels / density).toInt()

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(act, adWidth)
        }
    }


    fun loadBannerAd(
        act: MainActivity,
        mainVModel: MainViewModel
    ) {
        // Requests from the devices in this list, a fixed id plus AppConstants.testDeviceId,
        // receive test ads.
        val deviceIdList = mutableListOf("B3AF6AC3E4AD28AA64E991F4E7158487", AppConstants.testDeviceId)

        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTestDeviceIds(deviceIdList).build()
        )

        // Start loading the ad in the background.
        act.admobBannerView.let {
            it.loadAd(AdRequest.Builder().build())

            it.adListener = AdLoadListener(mainVModel)
        }
    }

    fun loadInterstitialAd(context: Context, mainVModel: MainViewModel) {
        val deviceIdList = mutableListOf("B3AF6AC3E4AD28AA64E991F4E7158487", AppConstants.testDeviceId)
        // An ad request is created.
        Log.d(AppConstants.logTag, "Request new admob interstitial")
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTestDeviceIds(deviceIdList).build()
        )
        // Loading is asynchronous; the result only reaches mainVModel.interstitialAd later through
        // InterstitialLoadCallback.
        InterstitialAd.load(
            context,
            "admob_is_not_used_in_this_flavor",
            AdRequest.Builder().build(),
            InterstitialLoadCallback(mainVModel)
        )
    }

    fun showInterstitialAd(
        act: Activity,
        mainVModel: MainViewModel,
        onDoAfter: (AdFlow.AdAction) -> Unit
    ) {
        // With nothing cached, a load is started for next time and the caller continues at once
        // instead of waiting for it.
        if (mainVModel.interstitialAd == null) {
            AdFlow.requestNewInterstitial(act, mainVModel)
            onDoAfter(AdFlow.AdAction.ACTION_WASNT_OPENED)
        } else {

            // The callback is attached before show so that dismissal and show failures reach
            // onDoAfter.
            mainVModel.interstitialAd?.fullScreenContentCallback = FullScreenCallback(mainVModel, act, onDoAfter)
            mainVModel.interstitialAd?.show(act)
        }
    }

    class FullScreenCallback(
        private val mainVModel: MainViewModel,
        private val activity: Activity,
        private val onDoAfter: (AdFlow.AdAction) -> Unit
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            Log.d(AppConstants.logTag, "Interstitial ad was dismissed.")
            // Clearing the slot keeps showInterstitialAd from showing the same ad again; the
            // replacement arrives later via InterstitialLoadCallback.
            mainVModel.interstitialAd = null
            // preload the next interstitial
            AdFlow.requestNewInterstitial(activity, mainVModel)
            // Execute the action after ad is closed
            onDoAfter(AdFlow.AdAction.ACTION_AFTER_CLOSED)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Called when fullscreen content failed to show.
            Log.d(AppConstants.logTag, "Interstitial ad failed to show.")
            // Unlike dismissal, no new interstitial is requested here, so the next
            // showInterstitialAd call starts the load.
            mainVModel.interstitialAd = null
            // Execute the action immediately
            onDoAfter(AdFlow.AdAction.ACTION_WASNT_OPENED)
        }

        override fun onAdShowedFullScreenContent() {
            // Called when fullscreen content is shown.
            Log.d(AppConstants.logTag, "Interstitial ad showed fullscreen content.")
        }
    }

    class InterstitialLoadCallback(private val mainVModel: MainViewModel) :
        InterstitialAdLoadCallback() {
        /**
         * A null slot makes the next showInterstitialAd request a new ad rather than wait.
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.d(AppConstants.logTag, "Interstitial ad onAdFailedToLoad, error = $adError")
            mainVModel.interstitialAd = null
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            Log.d(AppConstants.logTag, "Interstitial was loaded!")
            mainVModel.interstitialAd = interstitialAd
        }
    }

    /**
     * Listeners are tried in list order and the break stops after the first available one, so at
     * most one ad is shown per call.
     */
    fun showAnyAvailableAd(
        act: Activity,
        mainVModel: MainViewModel,
        onOpened: () -> Unit,
        onClosed: (AdFlow.AdAction) -> Unit,
        onWasntOpened: (AdFlow.AdNotShownReason) -> Unit
    ) {
        var adsShown = false
        for (x in mainVModel.accountListeners) {
            if (x.isAvailable()) {
                adsShown = true
                x.show(act, onOpened,onClosed, onWasntOpened)
                break;
            }
        }
        // In this case neither onOpened nor onClosed runs; only onWasntOpened gets
        // THERE_IS_NOT_ONE_AVAILABLE.
        if (!adsShown) {
            AdFlow.onNoAdAvailable(mainVModel)
            onWasntOpened(AdFlow.AdNotShownReason.THERE_IS_NOT_ONE_AVAILABLE)
        }
    }

    class AdLoadListener(private val mainVModel: MainViewModel): AdListener() {
        override fun onAdLoaded() {
            super.onAdLoaded()
            Log.d(AppConstants.logTag, "Ad loaded")
            // A successful banner load sets signInState to true; failures are only logged and
            // leave it unchanged.
            mainVModel.signInState.value = true;
        }
        override fun onAdOpened() {
            super.onAdOpened()
            Log.d(AppConstants.logTag, "Ad onAdOpened")
        }
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            // Code to be executed when an ad request fails.
            super.onAdFailedToLoad(loadAdError)
            Log.d(AppConstants.logTag, "Ad onAdFailedToLoad")
        }
    }

}
