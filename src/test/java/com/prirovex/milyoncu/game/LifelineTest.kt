/*
 * Uses each lifeline button of the game screen through GameScreen. The counts in
 * GameViewModel.helpCounts decide the mark a button shows. At 1, a click opens a rewarded ad offer
 * before the help applies; at 0 a cross shows. AdsTestHooks sets whether a rewarded ad fills and
 * is reset after every test. The tests check answer states, counts, dialogs opened under their
 * tags and the question held by the level manager.
 */
package com.prirovex.milyoncu.game

import android.view.View
import android.widget.TextView
import app.answer.AnswerState
import app.config.AppConstants
import app.config.AppConstants.HelpType
import com.google.android.gms.ads.AdsTestHooks
import com.prirovex.milyoncu.R
import com.prirovex.milyoncu.idle
import com.prirovex.milyoncu.view.GeneralDialog
import com.prirovex.milyoncu.view.GeniusDialog
import com.prirovex.milyoncu.view.HelpInfoDialog
import model.Question
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifelineTest {

    @After
    fun resetAds() = AdsTestHooks.reset()

    /**
     * Clicks a lifeline button and gives its dialog or answer change 100 ms to appear; returns the
     * button view.
     */
    private fun GameScreen.help(id: Int) = view<View>(id).also { it.performClick(); idle(100) }

    /**
     * Visibility of one mark inside a lifeline button: the count text, the video mark or the
     * cross.
     */
    private fun GameScreen.mark(id: Int, mark: Int) = view<View>(id).findViewById<View>(mark).visibility

    @Test
    fun fiftyFiftyTwiceThenTheRewardedOfferUsesItUp() {
        val s = GameScreen()
        val right = s.game.selectedAnswerIndex
        s.help(R.id.btn_fifty_fifty)
        // Fifty-fifty disables two answers while the correct one stays SIMPLE. The count drops to
        // 1, so the video mark shows.
        assertEquals(2, s.count(AnswerState.DISABLED))
        assertEquals(AnswerState.SIMPLE, s.answer(right).state)
        assertEquals(1, s.game.helpCounts()[HelpType.FIFTY_FIFTY]!!.value)
        assertEquals(View.VISIBLE, s.mark(R.id.btn_fifty_fifty, R.id.iv_help_video_ad))

        // At count 1 the rewarded offer opens; accepting it with no ad filled still applies the
        // help, and with two answers left it takes one away.
        s.help(R.id.btn_fifty_fifty)
        // Accepting the offer with no ad filled still applies the help. With two answers left, it
        // takes one away and the count drops to 0.
        s.dialog("FRAG_DLG_REWARDED_AD_SUGGEST")!!.requireView().findViewById<View>(R.id.ras_accept).performClick()
        idle(100)
        assertEquals(listOf(right), (0..3).filter { s.answer(it).state == AnswerState.SIMPLE })
        assertEquals(0, s.game.helpCounts()[HelpType.FIFTY_FIFTY]!!.value)
        assertEquals(View.VISIBLE, s.mark(R.id.btn_fifty_fifty, R.id.iv_help_x))
    }

    @Test
    fun aWatchedRewardedAdAppliesTheLastHelp() {
        AdsTestHooks.rewardedFill = true
        val s = GameScreen()
        // At count 1 the genius help goes through the rewarded offer. With fill on, accepting
        // shows one ad, opens the genius dialog and uses the count up.
        s.game.helpCounts()[HelpType.GENIUS]!!.value = 1
        s.help(R.id.btn_genius)
        s.dialog("FRAG_DLG_REWARDED_AD_SUGGEST")!!.requireView().findViewById<View>(R.id.ras_accept).performClick()
        idle(100)
        assertEquals(1, AdsTestHooks.rewardedShows)
        assertTrue(s.dialog("FRAG_DLG_GENIUS") is GeniusDialog)
        assertEquals(0, s.game.helpCounts()[HelpType.GENIUS]!!.value)
    }

    @Test
    fun countsShowAsNumberVideoMarkOrCross() {
        val s = GameScreen()
        val genius = s.game.helpCounts()[HelpType.GENIUS]!!
        val marks = listOf(R.id.tv_help_count, R.id.iv_help_video_ad, R.id.iv_help_x)
        // Count 2 shows the number, 1 the video mark and 0 the cross. The other two marks are
        // INVISIBLE, not GONE.
        for ((count, shown) in listOf(2 to R.id.tv_help_count, 1 to R.id.iv_help_video_ad, 0 to R.id.iv_help_x)) {
            genius.value = count
            idle(100)
            assertEquals(marks.map { if (it == shown) View.VISIBLE else View.INVISIBLE }, marks.map { s.mark(R.id.btn_genius, it) })
            if (count == 2) assertEquals("2", s.view<View>(R.id.btn_genius).findViewById<TextView>(R.id.tv_help_count).text.toString())
        }
        // At count 0 the genius button opens no dialog.
        s.help(R.id.btn_genius)
        assertNull(s.dialog("FRAG_DLG_GENIUS"))
    }

    @Test
    fun withOneAnswerLeftTheInfoDialogShowsInstead() {
        val s = GameScreen()
        (0..3).filter { it != s.game.selectedAnswerIndex }.forEach { s.game.setAnswerState(it, AnswerState.DISABLED) }
        idle()
        s.help(R.id.btn_eye_show)
        assertTrue(s.dialog("FRAG_DLG_GENERAL") is GeneralDialog)
        assertEquals(AppConstants.initialHelpCount, s.game.helpCounts()[HelpType.EYE_SHOW]!!.value)
    }

    @Test
    fun refreshEyeGeniusAndTwoAttemptsActOnTheRunningGame() {
        val s = GameScreen()
        val before = s.game.questionLiveData.value as Question
        // Refresh swaps in another question of the same level, so the test waits for input again.
        s.help(R.id.btn_refresh)
        val after = s.game.questionLiveData.value as Question
        assertNotEquals(before.id, after.id)
        assertEquals(before.level, after.level)
        s.waitForInput()

        // Two attempts: one wrong pick does not end the game.
        s.help(R.id.btn_two_attempts)
        assertTrue(s.game.isTwoAttemptsUsed().value!!)
        val wrong = (0..3).first { it != s.game.selectedAnswerIndex && s.answer(it).state == AnswerState.SIMPLE }
        s.answer(wrong).performClick()
        idle(2600)
        s.waitForInput()
        assertEquals(AnswerState.WRONG, s.answer(wrong).state)
        assertFalse(s.game.isTwoAttemptsUsed().value!!)
        assertNull(s.main.gameTypeDialog.value)
        assertEquals(0, s.game.currentLevel)

        // The genius dialog names the correct button's letter through the genius_answer string.
        s.help(R.id.btn_genius)
        val letter = s.answer(s.game.selectedAnswerIndex).answerLetter
        val genius = s.dialog("FRAG_DLG_GENIUS") as GeniusDialog
        assertEquals(genius.getString(R.string.genius_answer, letter),
            genius.requireView().findViewById<TextView>(R.id.tvGeniusAnswer).text.toString())
        genius.dismiss()

        // The eye help disables all answers but one, e.g. three of four.
        s.help(R.id.btn_eye_show)
        assertEquals(after.answers.size - 1, s.count(AnswerState.DISABLED))

        // Both questions of the level were shown, so another swap takes the first one again.
        s.game.levelManager!!.replaceQuestion(after.id, 0) {}
        assertEquals(before.id, s.game.levelManager!!.getQuestion(0)!!.id)
    }

    @Test
    fun helpInfoOpensOnceAndIsRecorded() {
        val s = GameScreen()
        // The first call opens the help info dialog and sets the helpInfoDlgOpened flag. Once that
        // flag is set, a second call opens nothing.
        s.activity.showHelpInfoIfNeeded()
        idle()
        assertTrue(s.dialog("FRAG_DLG_HELP_INFO") is HelpInfoDialog)
        assertTrue(s.main.prefs.getBoolean(AppConstants.helpInfoDlgOpened, false))
        (s.dialog("FRAG_DLG_HELP_INFO") as HelpInfoDialog).dismiss()
        idle()
        s.activity.showHelpInfoIfNeeded()
        idle()
        assertNull(s.dialog("FRAG_DLG_HELP_INFO"))
    }
}
