/*
 * Drives Play Games sign-in, score and achievement sync, and the per-player saved outbox through
 * MainActivity and its MainViewModel under Robolectric. PlayServicesState supplies sign-in results
 * and records what is pushed, and it is reset after each test. Sign-in goes through signIn, which
 * feeds a chosen result back to the activity. Panel contents are read with shownTexts, and the
 * view model is fetched from the activity's own store.
 */
package com.prirovex.milyoncu.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.game.MainViewModel
import app.level.GameLevel
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.PlayServicesState
import com.google.android.gms.games.Games
import com.prirovex.milyoncu.R
import com.prirovex.milyoncu.idle
import com.prirovex.milyoncu.launchApp
import com.prirovex.milyoncu.model.AccomplishmentsOutbox
import com.prirovex.milyoncu.view.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val account = GoogleSignInAccount("p1", "Pat", "p@x", null)

    @After
    fun tearDown() = PlayServicesState.reset()

    /**
     * Launches the sign-in intent, takes the activity started for result, expects request code
     * 9001 and returns the given intent as RESULT_OK. The idle call lets the handling posted back
     * to the main looper finish.
     */
    private fun signIn(activity: MainActivity, result: Intent?) {
        activity.launchSignInIntent()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(9001, request.requestCode)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        idle()
    }

    /**
     * Collects the texts of shown TextViews only, so a name that exists but is hidden fails the
     * check. A hidden group prunes its whole subtree.
     */
    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun viewModel(activity: MainActivity) =
        androidx.lifecycle.ViewModelProvider.create(activity)[MainViewModel::class]

    @Test
    fun signInResultShowsThePlayerPanelAndSignOutBringsJoinUsBack() {
        val activity = launchApp().get()
        assertTrue(activity.findViewById<View>(R.id.btnJoinUs).isShown)

        signIn(activity, PlayServicesState.signInResultIntent(account))

        assertTrue("Pat" in shownTexts(activity.findViewById(R.id.perInfoView)))
        assertFalse(activity.findViewById<View>(R.id.btnJoinUs).isShown)

        activity.openLeaderboards()
        val games = shadowOf(activity).nextStartedActivityForResult
        assertEquals(5001, games.requestCode)
        // The test expects result code 10001 from the leaderboard screen to end the session, so
        // the join button is shown again.
        shadowOf(activity).receiveResult(games.intent, 10001, null)
        idle()
        assertTrue(activity.findViewById<View>(R.id.btnJoinUs).isShown)
    }

    @Test
    fun failedSignInShowsTheInfoDialogButACancelDoesNot() {
        val activity = launchApp().get()
        // A null result counts as a cancel and opens no dialog. An empty Intent with no account
        // counts as a failure and opens FRAG_DLG_GENERAL.
        signIn(activity, null)
        assertNull(activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_GENERAL"))

        signIn(activity, Intent())
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_GENERAL"))
    }

    @Test
    fun awardedPointsUnlockByPrizeAndArePushedOnce() {
        val activity = launchApp().get()
        signIn(activity, PlayServicesState.signInResultIntent(account))
        val vm = viewModel(activity)

        // A 7000 level at factor 2 gives the expected high score of 14000. That is enough for
        // bronze but not for gold, and both are pushed at once because the player is signed in.
        vm.awardLevelPoints(GameLevel(4, 7000, 1, true), 2)
        val outbox = vm.outbox!!
        assertEquals(14000L, outbox.highScore().score())
        assertTrue(outbox.bronzeAchievement().isUnlocked())
        assertFalse(outbox.goldAchievement().isUnlocked())
        assertTrue(outbox.bronzeAchievement().isSynced() && outbox.highScore().isSynced())
        assertEquals(14000L, PlayServicesState.bestScore(activity.getString(R.string.leaderboard_leader_board_high_score)))
        val unlocked = PlayServicesState.achievements().filter { it.unlocked }.map { it.achievementId }
        assertTrue(activity.getString(R.string.achievement_bronze_medal) in unlocked)
        assertFalse(activity.getString(R.string.achievement_gold_medal) in unlocked)

        // A second award of 1000000 at factor 1 is added to give 1014000 and unlocks gold and
        // champion. The steps achievement has counted one step for each of the two awards.
        vm.awardLevelPoints(GameLevel(16, 1000000, 1, false), 1)
        assertTrue(outbox.goldAchievement().isUnlocked() && outbox.championAchievement().isUnlocked())
        assertEquals(1014000L, outbox.highScore().score())
        assertEquals(2, outbox.stepsAchievement().steps())
    }

    @Test
    fun reconnectsKeepThePointsAndThePanelShowsThem() {
        val controller = launchApp()
        val activity = controller.get()
        signIn(activity, PlayServicesState.signInResultIntent(account))
        viewModel(activity).awardLevelPoints(GameLevel(4, 7000, 1, true), 2)

        // Two rounds check that a second reconnect does not add the points again.
        repeat(2) {
            controller.pause().resume()
            idle()
            // 14000 earned and 1000 for the bronze medal that the server now has.
            assertEquals(15000L, viewModel(activity).outbox!!.points().points())
            assertTrue("15000" in shownTexts(activity.findViewById(R.id.perInfoView)))
        }
    }

    @Test
    fun outboxIsSavedPerPlayer() {
        // A separate preferences file keeps the app's own saved state untouched. Saving under p1
        // and loading p2 shows that the saved entries are kept apart per player.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
        val outbox = AccomplishmentsOutbox()
        outbox.goldAchievement().setUnlocked(true)
        outbox.stepsAchievement().incrementSteps()
        outbox.save(prefs, "key_", "p1")

        val loaded = AccomplishmentsOutbox.load(prefs, "key_", "p1")
        assertTrue(loaded.goldAchievement().isUnlocked())
        // The unlock is loaded as not yet synced, so it is still due to be pushed.
        assertFalse(loaded.goldAchievement().isSynced())
        assertEquals(1, loaded.stepsAchievement().steps())
        assertFalse(AccomplishmentsOutbox.load(prefs, "key_", "p2").goldAchievement().isUnlocked())
    }

    @Test
    fun serverStepsNeverLowerLocalSteps() {
        val app = RuntimeEnvironment.getApplication()
        val stepsId = app.getString(R.string.achievement_steps_achievement_nightwalker)
        PlayServicesState.signedInAccount = account
        // The server holds 3 steps and the saved outbox holds 5 before launch, and the launched
        // app keeps the higher 5.
        Games.getAchievementsClient(app, account).setSteps(stepsId, 3)
        val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        val local = AccomplishmentsOutbox()
        repeat(5) { local.stepsAchievement().incrementSteps() }
        local.save(prefs, app.getString(R.string.pref_h_key), "p1")

        val activity = launchApp().get()
        assertEquals(5, viewModel(activity).outbox!!.stepsAchievement().steps())

        // Once the saved outbox is cleared to 0 steps, onConnected takes the server's 3 because it
        // is higher.
        AccomplishmentsOutbox().save(prefs, app.getString(R.string.pref_h_key), "p1")
        viewModel(activity).onConnected(account)
        assertEquals(3, viewModel(activity).outbox!!.stepsAchievement().steps())
    }
}
