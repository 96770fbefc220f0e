/*
 * Plays whole games through GameScreen under Robolectric. Each test clicks answers, lifelines or
 * navigation, then advances the main looper with idle for a set number of milliseconds. It then
 * checks answer button states, the view model's level and timer, and which game dialog
 * MainViewModel last posted. The waits must outlast each reveal step the tests expect. The last
 * two tests skip the screen and work on GameViewModel's level tables and on QuestionRepo queries
 * through MainViewModel's dbHelper.
 */
package com.prirovex.milyoncu.game

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.answer.AnswerState
import app.config.QuestionContentParser
import app.config.QuestionRepo
import app.config.RemoteConfig
import app.game.GameViewModel
import com.prirovex.milyoncu.R
import com.prirovex.milyoncu.idle
import com.prirovex.milyoncu.view.GameDialogFragment
import com.prirovex.milyoncu.view.HelpInfoDialog
import com.prirovex.milyoncu.view.ImageViewDialog
import events.GameTypeDialogData
import model.Question
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GameTest {

    /**
     * Throws when MainViewModel has posted no game dialog yet, so tests call it only where a
     * dialog is expected. The cast assumes the event content is GameTypeDialogData.
     */
    private fun GameScreen.lastDialogType() =
        (main.gameTypeDialog.value!!.peekContent() as GameTypeDialogData).dialogType

    @Test
    fun rightAnswerAdvancesTheLevelAndWrongAnswerEndsTheGame() {
        // Building GameScreen already launches the app, presses play and waits until the first
        // question takes answers.
        val s = GameScreen()
        val question = s.game.questionLiveData.value as Question
        assertEquals(question.txt, s.view<TextView>(R.id.tv_question).text.toString())
        // Buttons without an answer are set to GONE_ISNOT_EXIST, so shown answers plus hidden
        // buttons add up to four. For example, a two-answer question leaves two buttons hidden.
        assertEquals(question.answers.size, 4 - s.count(AnswerState.GONE_ISNOT_EXIST))

        // Throughout these tests selectedAnswerIndex is used as the index of the correct answer's
        // button.
        val right = s.game.selectedAnswerIndex
        s.answer(right).performClick()
        // A bare idle lets the click land, and the button shows SELECTED first. It turns CORRECT
        // only after 1000 ms more.
        idle()
        assertEquals(AnswerState.SELECTED, s.answer(right).state)
        idle(1000)
        assertEquals(AnswerState.CORRECT, s.answer(right).state)
        // Another 1600 ms finishes the reveal. The level counter has moved from 0 to 1, and the
        // message view shows the text expected after the first right answer.
        idle(1600)
        assertEquals(1, s.game.currentLevel)
        assertEquals("3 000", s.view<TextView>(R.id.tv_message).text.toString())
        // The next question loads at level 1, so the test waits for input again before picking.
        s.waitForInput()
        assertEquals(1, (s.game.questionLiveData.value as Question).level)
        val image = (s.game.questionLiveData.value as Question).img
        // Only questions with an image get here. Tapping the image area opens the image dialog,
        // which is closed before answering.
        if (image != null) {
            s.view<View>(R.id.layout_image).performClick()
            idle(100)
            assertTrue(s.dialog("FRAG_DLG_IMAGE_VIEW") is ImageViewDialog)
            (s.dialog("FRAG_DLG_IMAGE_VIEW") as ImageViewDialog).closeDialog()
            idle()
        }

        val rightNow = s.game.selectedAnswerIndex
        // The wrong pick must still be a SIMPLE button, so a hidden or disabled slot is never
        // chosen; first throws if none qualifies.
        val wrong = (0..3).first { it != rightNow && s.answer(it).state == AnswerState.SIMPLE }
        s.answer(wrong).performClick()
        // 2600 ms plus 100 ms lets the wrong and the right button settle and the lost dialog get
        // posted and shown.
        idle(2600)
        idle(100)
        assertEquals(AnswerState.WRONG, s.answer(wrong).state)
        assertEquals(AnswerState.CORRECT, s.answer(rightNow).state)
        assertEquals(GameDialogFragment.DialogType.TYPE_LOST, s.lastDialogType())
        assertNotNull(s.dialog("FRAG_DLG_GAME"))
    }

    @Test
    fun rightAnswersUpToTheLastLevelWinTheGame() {
        val s = GameScreen()
        // Fifteen right answers, each given 4500 ms to reveal plus a wait for the next question,
        // bring the level counter from 0 to 15.
        repeat(15) {
            s.answer(s.game.selectedAnswerIndex).performClick()
            idle(4500)
            s.waitForInput()
        }
        assertEquals(15, s.game.currentLevel)
        // One more right answer at level 15 posts the won dialog, and MainViewModel records the
        // win.
        s.answer(s.game.selectedAnswerIndex).performClick()
        idle(4500)
        assertEquals(GameDialogFragment.DialogType.TYPE_WON, s.lastDialogType())
        assertTrue(s.main.isGameWon)
    }

    @Test
    fun timerPausesWithTheScreenAndItsEndOpensTheTimeEndDialog() {
        val s = GameScreen()
        // While the activity is paused, 5000 ms of looper time leave the remaining question time
        // unchanged.
        s.controller.pause()
        val left = s.game.timer().getRemainingTime()
        idle(5000)
        assertEquals(left, s.game.timer().getRemainingTime())
        s.controller.resume()
        // After resume, 2000 ms reduce the remaining time, and no dialog has been posted yet.
        idle(2000)
        assertTrue(s.game.timer().getRemainingTime() < left)
        assertNull(s.main.gameTypeDialog.value)
        // A whole first-level duration is more than what remained, so the timer ends at exactly 0
        // and the time-end dialog is posted.
        idle(RemoteConfig.questionDurations[0].toLong())
        assertEquals(0L, s.game.timer().getRemainingTime())
        assertEquals(GameDialogFragment.DialogType.TYPE_TIME_END, s.lastDialogType())
        assertNotNull(s.dialog("FRAG_DLG_GAME"))
    }

    @Test
    fun anEndedGameIsNotResumedAndANewGameIs() {
        val s = GameScreen()
        // Any button other than the correct one will do, since no help has disabled any yet.
        val wrong = (0..3).first { it != s.game.selectedAnswerIndex }
        s.answer(wrong).performClick()
        idle(2700)
        // After the loss, a pause and resume and then more than a full question duration must not
        // restart the timer. The last dialog stays the lost one, not time end.
        s.controller.pause().resume()
        idle(RemoteConfig.questionDurations[0].toLong() + 1000)
        assertEquals(GameDialogFragment.DialogType.TYPE_LOST, s.lastDialogType())

        (s.dialog("FRAG_DLG_GAME") as GameDialogFragment).rootLayout.findViewById<View>(R.id.dlg_btn_claim).performClick()
        // The claim button on the lost dialog leads back to the start screen, where play starts a
        // fresh game.
        idle(1000)
        s.view<View>(R.id.btnPlay).performClick()
        idle(1000)
        s.waitForInput()
        // In the new game a pause and resume leaves the timer counting down again.
        s.controller.pause().resume()
        val left = s.game.timer().getRemainingTime()
        idle(2000)
        assertTrue(s.game.timer().getRemainingTime() < left)
    }

    @Test
    fun homeDuringTheAnswerRevealLeavesTheGame() {
        val s = GameScreen()
        // A wrong pick is followed at once by home, before its reveal ends. The 5000 ms wait then
        // covers the whole reveal.
        s.answer((0..3).first { it != s.game.selectedAnswerIndex }).performClick()
        s.view<View>(R.id.iv_go_to_home).performClick()
        idle(5000)
        // The start fragment is visible and no lost dialog was posted, so the pending reveal never
        // reached a game end.
        assertTrue(s.activity.supportFragmentManager.findFragmentByTag("FRAG_START")?.isVisible == true)
        assertNull(s.main.gameTypeDialog.value)
    }

    @Test
    fun levelPanelOpensByTapBackClosesItThenAsksToExitAndHomeLeaves() {
        val s = GameScreen()
        // The info view reacts to a raw down and up touch pair at (5, 5), so both events are
        // dispatched instead of performClick.
        val info = s.view<View>(R.id.game_info_view)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            info.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5f, 5f, 0))
        // frames steps 16 ms at a time, so the panel slide advances over 400 ms as on a screen.
        s.frames(400)
        assertTrue(s.game.isMenuOpenState())
        // Once open, the level panel starts one panel width in from the success layout's right
        // edge. For example, a 1080 px layout and a 300 px panel put it at x = 780.
        assertEquals(s.view<View>(R.id.success_panel_constraint_layout).width - info.resources.getDimensionPixelSize(R.dimen.game_level_panel_width),
            s.view<View>(R.id.v_level_panel_container).x.toInt())
        assertEquals(View.VISIBLE, s.view<View>(R.id.lyt_black).visibility)
        // The first back press only closes the panel and posts no dialog. The next one, with the
        // panel closed, posts the exit dialog.
        s.activity.onBackPressedDispatcher.onBackPressed()
        s.frames(400)
        assertFalse(s.game.isMenuOpenState())
        assertEquals(View.GONE, s.view<View>(R.id.lyt_black).visibility)
        assertNull(s.main.gameTypeDialog.value)
        s.activity.onBackPressedDispatcher.onBackPressed()
        idle(100)
        assertEquals(GameDialogFragment.DialogType.TYPE_EXIT, s.lastDialogType())
        (s.dialog("FRAG_DLG_GAME") as GameDialogFragment).dismiss()
        idle()
        // Home from the game returns to the start screen.
        s.view<View>(R.id.iv_go_to_home).performClick()
        idle(1000)
        assertTrue(s.activity.supportFragmentManager.findFragmentByTag("FRAG_START")?.isVisible == true)
        // Leaving the game offers the lifeline help on a snackbar.
        s.view<View>(R.id.tv_snackbar_btn_text_1).performClick()
        idle(100)
        assertTrue(s.dialog("FRAG_DLG_HELP_INFO") is HelpInfoDialog)
    }

    @Test
    fun levelsGroupInFoursAndTimesInFives() {
        // Built without any screen, only to read the level and time tables.
        val vm = GameViewModel(RuntimeEnvironment.getApplication())
        // There are 17 levels, and getQuestionConfigForIndex returns the config that begins each
        // group of four. So 3 maps to 0, 7 maps to 4, 15 maps to 12, and the last index, 16,
        // stands alone.
        assertEquals(17, vm.levels.size)
        assertEquals(listOf(0, 0, 4, 4, 8, 12, 16), listOf(0, 3, 4, 7, 8, 15, 16).map { vm.getQuestionConfigForIndex(it).index })
        // Question time steps every five levels: 0 to 4 use the first duration, 5 to 9 the second,
        // and 10 up to 16 the third.
        val steps = RemoteConfig.questionDurations
        assertEquals(listOf(steps[0], steps[0], steps[1], steps[1], steps[2], steps[2]),
            listOf(0, 4, 5, 9, 10, 16).map { vm.getCurrentLevelTime(it) })
    }

    @Test
    fun recordsWithNullAnswersGiveTwoOrThreeAnswers() {
        // decrypt is expected to split a tab-separated record and keep the literal text null as a
        // field. The queries below show null answers being dropped.
        assertEquals(listOf("Q", "right", "w1", "null", "null"), QuestionContentParser.getInstance(RuntimeEnvironment.getApplication()).decrypt("Q\tright\tw1\tnull\tnull"))
        val s = GameScreen()
        val helper = s.main.dbHelper
        // The placeholders bind a level, an excluded id and a row limit. Each call excludes id 0
        // and returns at most the first two questions of a level by id.
        val query = "SELECT id, level, content, img FROM questions WHERE level = ? AND id NOT IN (?) ORDER BY id LIMIT ?"
        fun level(l: Int) = QuestionRepo.queryQuestionsExcluding(helper, helper.readableDatabase, s.main.questionContentParser, query, l, 2, "0", arrayOf("$l", "0", "2"))
        assertEquals(listOf(3, 4), level(2).map { it.answers.size })
        assertEquals(listOf(2, 4), level(3).map { it.answers.size })
        // The first level 3 question by id has two answers, and its first answer is the correct
        // one.
        val first = QuestionRepo.queryQuestions(helper, helper.readableDatabase, s.main.questionContentParser,
            "SELECT id, level, content, img FROM questions WHERE level = ? ORDER BY id", 3, arrayOf("3")).first()
        assertEquals(listOf("Yes", "No"), first.answers.map { it.text })
        assertTrue(first.answers[0].isCorrect)
        // A level 1 question carries an image file name.
        assertEquals("colour_red.png", level(1).first().img)
    }
}
