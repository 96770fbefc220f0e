/*
 * Checks the interstitial shown between levels. AdsTestHooks sets ad fill and counts shows, and it
 * is reset after each test so fill settings do not carry over.
 */
package com.prirovex.milyoncu.game

import com.google.android.gms.ads.AdsTestHooks
import com.prirovex.milyoncu.idle
import model.Question
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InterstitialBetweenLevelsTest {
    @After
    fun resetAds() = AdsTestHooks.reset()

    /**
     * Gives one right answer, waits through the reveal and then until the next question takes
     * input.
     */
    private fun GameScreen.answerRight() {
        answer(game.selectedAnswerIndex).performClick()
        idle(4500)
        waitForInput()
    }

    private fun GameScreen.level() = (game.questionLiveData.value as Question).level

    @Test
    fun aFilledInterstitialShowsFromTheThirdLevelAndTheNextQuestionFollowsItsClose() {
        AdsTestHooks.interstitialFill = true
        val s = GameScreen()
        // Starting the counter at 3, the test expects no show after two right answers. After the
        // third it expects one show, a counter of 0, and play going on at level 3.
        s.main.interstitialCount = 3
        s.answerRight()
        s.answerRight()
        assertEquals(2, s.level())
        assertEquals(0, AdsTestHooks.interstitialShows)

        s.answerRight()
        assertEquals(1, AdsTestHooks.interstitialShows)
        assertEquals(0, s.main.interstitialCount)
        assertEquals(3, s.level())
    }
}
