/*
 * Tests interstitial pacing, rewarded ad hand-off, banner visibility and analytics events.
 * AdsTestHooks decides whether interstitial, rewarded and banner requests fill, counts shows, and
 * is reset after each test. Each test launches the app and takes its MainViewModel, whose
 * interstitialCount and accountListeners hold the ad state the flow reads and changes.
 */
package com.prirovex.milyoncu.ads

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.config.AdFlow
import app.game.MainViewModel
import com.google.android.gms.ads.AdsTestHooks
import com.google.firebase.analytics.FirebaseAnalytics
import com.prirovex.milyoncu.R
import com.prirovex.milyoncu.idle
import com.prirovex.milyoncu.launchApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdFlowTest {
    @After
    fun tearDown() = AdsTestHooks.reset()

    private fun launch() = launchApp().get().let { it to ViewModelProvider.create(it)[MainViewModel::class] }

    @Test
    fun interstitialShowsEveryFreeStepsAndTheActionWaitsForItsClose() {
        AdsTestHooks.interstitialFill = true
        val (activity, vm) = launch()
        val actions = mutableListOf<AdFlow.AdAction>()

        // With a fill ready, the first three calls still skip the ad and run their action at once
        // as ACTION_WASNT_OPENED. The fourth call shows the ad, and its action waits until idle
        // lets the ad close. It then arrives as ACTION_AFTER_CLOSED with the count back at 0.
        repeat(3) { AdFlow.showMainInterstitial(activity, vm) { actions += it } }
        assertEquals(List(3) { AdFlow.AdAction.ACTION_WASNT_OPENED }, actions)
        assertEquals(0, AdsTestHooks.interstitialShows)

        AdFlow.showMainInterstitial(activity, vm) { actions += it }
        assertEquals(3, actions.size)
        idle()
        assertEquals(1, AdsTestHooks.interstitialShows)
        assertEquals(AdFlow.AdAction.ACTION_AFTER_CLOSED, actions.last())
        assertEquals(0, vm.interstitialCount)
    }

    @Test
    fun withoutAnAdTheActionRunsAtOnce() {
        val (activity, vm) = launch()
        // A count of 10 would be past the free calls, but with no fill nothing opens. The action
        // runs at once and the count still rises to 11.
        vm.interstitialCount = 10
        var action: AdFlow.AdAction? = null
        AdFlow.showMainInterstitial(activity, vm) { action = it }
        assertEquals(AdFlow.AdAction.ACTION_WASNT_OPENED, action)
        assertEquals(11, vm.interstitialCount)
    }

    @Test
    fun rewardedAdComesFromTheFirstAvailableListener() {
        val (activity, vm) = launch()
        var reason: AdFlow.AdNotShownReason? = null
        // Before any load, no listener has an ad, so the not-shown callback gets
        // THERE_IS_NOT_ONE_AVAILABLE.
        vm.adInitializer.showAnyAvailableAd(activity, vm, {}, {}) { reason = it }
        assertEquals(AdFlow.AdNotShownReason.THERE_IS_NOT_ONE_AVAILABLE, reason)

        AdsTestHooks.rewardedFill = true
        AdFlow.loadHelpRewardedAd(vm)
        idle()
        assertTrue(vm.accountListeners.all { it.isAvailable() })
        var closed: AdFlow.AdAction? = null
        // Showing uses only the first listener's ad, and the second one stays ready for the next
        // request.
        vm.adInitializer.showAnyAvailableAd(activity, vm, {}, { closed = it }, {})
        assertFalse(vm.accountListeners[0].isAvailable())
        assertTrue(vm.accountListeners[1].isAvailable())
        idle()
        assertEquals(AdFlow.AdAction.ACTION_REWARDED, closed)
        assertEquals(1, AdsTestHooks.rewardedShows)
    }

    @Test
    fun bannerContainerShowsOnlyOnceABannerLoads() {
        val (activity, _) = launch()
        // Without a fill the container stays hidden; a second launch with bannerFill set shows it.
        assertTrue(activity.findViewById<View>(R.id.lytAdmobContainer).visibility != View.VISIBLE)

        AdsTestHooks.bannerFill = true
        val (loaded, _) = launch()
        assertEquals(View.VISIBLE, loaded.findViewById<View>(R.id.lytAdmobContainer).visibility)
    }

    @Test
    fun gameEventsReachAnalytics() {
        val (_, vm) = launch()
        FirebaseAnalytics.clearLoggedEvents()
        // The GameEvent constant reaches analytics under the lowercase name answer_correct.
        vm.sendEventForFirebase(app.config.AppConstants.GameEvent.ANSWER_CORRECT)
        assertTrue(FirebaseAnalytics.loggedEvents.any { it.name == "answer_correct" })
    }
}
