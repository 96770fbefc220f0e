/*
 * Drives the end-of-game dialog after play has been pressed and the game has had 3 s to start.
 * Each test opens the dialog through MainViewModel.showGameTypeDialog with a dialog type and a
 * level. It reads titles, prize rows and buttons through rootLayout, and clicks or sends back
 * keys. Outcomes are checked by fragment tag (FRAG_DLG_GAME, FRAG_START, FRAG_GAME, the
 * rewarded-ad offer and the question report) and by the view models' counters and question index.
 * Tests that set a rewarded fill reset AdsTestHooks at their end.
 */
package com.prirovex.milyoncu.dialog

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import app.config.AdFlow
import app.game.GameViewModel
import app.game.MainViewModel
import com.prirovex.milyoncu.R
import com.prirovex.milyoncu.idle
import com.prirovex.milyoncu.launchApp
import com.prirovex.milyoncu.view.GameDialogFragment
import com.prirovex.milyoncu.view.GameDialogFragment.DialogType
import com.prirovex.milyoncu.view.MainActivity
import com.prirovex.milyoncu.view.QuestionReportDialogFragment
import com.prirovex.milyoncu.view.StartFragment
import com.prirovex.milyoncu.view.customviews.GameDlgBtnView
import com.google.android.gms.ads.AdsTestHooks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameDialogTest {
    private lateinit var activity: MainActivity
    /**
     * viewModels gives the activity-scoped instances, the same ones the game and dialog fragments
     * use.
     */
    private val main get() = activity.viewModels<MainViewModel>().value
    private val game get() = activity.viewModels<GameViewModel>().value
    private val fm get() = activity.supportFragmentManager

    @Before
    fun startGame() {
        activity = launchApp().get()
        activity.findViewById<View>(R.id.btnPlay).performClick()
        idle(3000)
    }

    /** Opens the dialog the way the game does when it ends or is left. */
    private fun open(type: DialogType, level: Int): GameDialogFragment {
        main.showGameTypeDialog(type, level)
        idle()
        return fm.findFragmentByTag("FRAG_DLG_GAME") as GameDialogFragment
    }

    private fun GameDialogFragment.btn(id: Int) = rootLayout.findViewById<GameDlgBtnView>(id)
    private fun GameDialogFragment.text(id: Int) = rootLayout.findViewById<TextView>(id).text.toString()
    /**
     * Prize rows are included layouts, so the text is found inside each row by the shared
     * dlg_row_text id.
     */
    private fun GameDialogFragment.prize(row: Int) = rootLayout.findViewById<View>(row).findViewById<TextView>(R.id.dlg_row_text).text.toString()
    /**
     * Sends only the ACTION_DOWN back key event, which is what the dialog is expected to react to.
     */
    private fun GameDialogFragment.back() = dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    private fun GameDialogFragment.shown(id: Int) = rootLayout.findViewById<View>(id).isShown
    private fun gameDialog() = fm.findFragmentByTag("FRAG_DLG_GAME")
    private fun hasText(v: View, text: String): Boolean = (v as? TextView)?.text?.toString() == text ||
            (v is ViewGroup && (0 until v.childCount).any { hasText(v.getChildAt(it), text) })

    @Test
    fun lostGameEndsThroughClaimAndReturnsToStart() {
        // On a lost game at level 5, the next-prize row shows 7000 and the claim button ends the
        // game.
        val dlg = open(DialogType.TYPE_LOST, 5)
        assertEquals("Wrong answer", dlg.text(R.id.gd_title))
        assertEquals("7000", dlg.prize(R.id.gd_next_prize))
        assertEquals("End game", dlg.btn(R.id.dlg_btn_claim).name)

        // Claiming closes the dialog, returns to the visible start screen and sets the question
        // index back to 0.
        dlg.btn(R.id.dlg_btn_claim).performClick()
        idle(1000)
        assertNull(gameDialog())
        assertTrue(fm.findFragmentByTag("FRAG_START") is StartFragment)
        assertTrue(fm.findFragmentByTag("FRAG_START")!!.isVisible)
        assertEquals(0, game.currentIndex)
    }

    @Test
    fun exitDialogCancelsAtLevelZeroAndClaimsLater() {
        // At level 0 the claim button cancels the game instead of taking a prize, and back closes
        // this exit dialog.
        var dlg = open(DialogType.TYPE_EXIT, 0)
        assertEquals("Cancel game", dlg.btn(R.id.dlg_btn_claim).name)
        dlg.back()
        idle()
        assertNull(gameDialog())

        // At level 5 the current prize is 10000. Second chance is hidden on the exit dialog, and
        // continue goes back to the game.
        dlg = open(DialogType.TYPE_EXIT, 5)
        assertEquals("Take the prize", dlg.btn(R.id.dlg_btn_claim).name)
        assertEquals("10000", dlg.prize(R.id.gd_current_prize))
        assertFalse(dlg.btn(R.id.dlg_btn_second_chance).isShown)
        dlg.btn(R.id.dlg_btn_continue).performClick()
        idle(1000)
        assertNull(gameDialog())
        assertTrue(fm.findFragmentByTag("FRAG_GAME")!!.isVisible)
    }

    @Test
    fun secondChanceIsGrantedWhenTheAdDoesNotOpen() {
        val dlg = open(DialogType.TYPE_LOST, 5)
        // The count is read before the offer so the test can check that granting the chance
        // through the no-ad path raises it by one.
        val count = main.interstitialCount
        assertTrue(dlg.btn(R.id.dlg_btn_second_chance).isShown)
        dlg.btn(R.id.dlg_btn_second_chance).performClick()
        idle()
        val offer = fm.findFragmentByTag("FRAG_DLG_REWARDED_AD_SUGGEST")!!
        // With no rewarded fill, the accepted offer finds no ad and the chance is granted anyway,
        // which doubles the next prize from 7000 to 14000.
        offer.requireView().findViewById<View>(R.id.ras_accept).performClick()
        idle(1000)

        // Granted all the same: the prizes are doubled and the dialog stays for the player's choice.
        assertEquals("14000", dlg.prize(R.id.gd_next_prize))
        assertEquals(count + 1, main.interstitialCount)
        assertNotNull(gameDialog())
    }

    @Test
    fun anAdThatLoadsAfterTheNoAdAnswerIsShownForTheSecondChance() {
        val dlg = open(DialogType.TYPE_LOST, 5)
        dlg.btn(R.id.dlg_btn_second_chance).performClick()
        idle()
        fm.findFragmentByTag("FRAG_DLG_REWARDED_AD_SUGGEST")!!.requireView().findViewById<View>(R.id.ras_accept).performClick()
        // No ad was ready at the answer; the loads that the answer started fill.
        AdsTestHooks.rewardedFill = true
        idle(1000)

        assertEquals(1, AdsTestHooks.rewardedShows)
        assertEquals("14000", dlg.prize(R.id.gd_next_prize))
        AdsTestHooks.reset()
    }

    @Test
    fun rewardedBonusResumesTheGameAfterTimeEnd() {
        AdsTestHooks.rewardedFill = true
        AdFlow.loadHelpRewardedAd(main)
        idle()
        game.isAnswerLocked = false
        val dlg = open(DialogType.TYPE_TIME_END, 5)
        assertFalse(dlg.btn(R.id.dlg_btn_second_chance).isShown)
        // On a time-end dialog the bonus button leads to the rewarded offer. With the ad loaded
        // beforehand, accepting shows it, closes the dialog and brings back the game, and the
        // interstitial count ends at -2.
        dlg.btn(R.id.dlg_btn_bonus).performClick()
        idle()
        fm.findFragmentByTag("FRAG_DLG_REWARDED_AD_SUGGEST")!!.requireView().findViewById<View>(R.id.ras_accept).performClick()
        idle(1000)

        assertEquals(1, AdsTestHooks.rewardedShows)
        assertNull(gameDialog())
        assertEquals(-2, main.interstitialCount)
        assertTrue(fm.findFragmentByTag("FRAG_GAME")!!.isVisible)
        AdsTestHooks.reset()
    }

    @Test
    fun backLeavesTheSecondStageAndNeverClosesAResult() {
        val dlg = open(DialogType.TYPE_LOST, 5)
        // Back on a result dialog leaves it open with its content still shown.
        dlg.back()
        idle()
        assertTrue(dlg.shown(R.id.gd_content))

        // Tapping the second-stage view swaps the content panel for the info panel.
        dlg.rootLayout.findViewById<View>(R.id.gd_stage_two).performClick()
        assertTrue(dlg.shown(R.id.gd_info))
        assertFalse(dlg.shown(R.id.gd_content))
        // With no report sent yet the feedback button opens the question report.
        dlg.rootLayout.findViewById<View>(R.id.gd_feedback).performClick()
        idle()
        assertTrue(fm.findFragmentByTag("FRAG_DLG_QUESTION_FEEDBACK") is QuestionReportDialogFragment)
        // Once a report is sent, a message on the dialog says so instead.
        (fm.findFragmentByTag("FRAG_DLG_QUESTION_FEEDBACK") as QuestionReportDialogFragment).dismiss()
        dlg.setSoundEnabled(true)
        dlg.rootLayout.findViewById<View>(R.id.gd_feedback).performClick()
        idle()
        assertTrue(hasText(dlg.dialog!!.window!!.decorView, "You have already reported this question."))
        assertNull(fm.findFragmentByTag("FRAG_DLG_QUESTION_FEEDBACK"))

        // Back from the info stage returns to the content panel, and the dialog stays open.
        dlg.back()
        idle()
        assertTrue(dlg.shown(R.id.gd_content))
        assertFalse(dlg.shown(R.id.gd_info))
        assertNotNull(gameDialog())
    }
}
