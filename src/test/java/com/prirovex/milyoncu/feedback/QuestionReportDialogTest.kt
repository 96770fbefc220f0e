/*
 * Opens the question report over a running game and checks its answer spinner and its guard on
 * sending. The test waits for the game to publish a question, then presses back until the result
 * dialog appears. It shows the report under the tag the result dialog uses and compares the
 * spinner items with that question's answers.
 */
package com.prirovex.milyoncu.feedback

import android.view.View
import android.widget.Spinner
import androidx.activity.viewModels
import app.game.GameViewModel
import com.prirovex.milyoncu.R
import com.prirovex.milyoncu.idle
import com.prirovex.milyoncu.launchApp
import com.prirovex.milyoncu.view.QuestionReportDialogFragment
import model.Question
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuestionReportDialogTest {

    @Test
    fun sendWithPromptSelectedKeepsDialogAndShowsNotice() {
        val activity = launchApp().get()
        activity.findViewById<View>(R.id.btnPlay).performClick()
        val game = activity.viewModels<GameViewModel>().value
        // Polls up to 100 times in 100 ms steps, about 10 s in all, for the first question.
        repeat(100) { if (game.questionLiveData.value == null) idle(100) }
        val question = game.questionLiveData.value as Question
        // The report opens from the result dialog (here the exit one, once the game takes back).
        fun resultDialog() = activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_GAME")
        // Up to 50 back presses, each followed by 200 ms of looper time, stop as soon as
        // FRAG_DLG_GAME exists.
        repeat(50) { if (resultDialog() == null) { activity.onBackPressedDispatcher.onBackPressed(); idle(200) } }
        activity.showDialogFragment(QuestionReportDialogFragment.newInstance(), "FRAG_DLG_QUESTION_FEEDBACK")
        idle()
        fun report() = activity.supportFragmentManager
            .findFragmentByTag("FRAG_DLG_QUESTION_FEEDBACK") as QuestionReportDialogFragment?
        val view = report()!!.requireView()

        // The prompt, the "correct is right" option, then each wrong answer of the question.
        val spinner = view.findViewById<Spinner>(R.id.spinner_suggested_answer)
        val items = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
        assertEquals(activity.getString(R.string.select_suggested_answer_spnr_item), items[0])
        // The spinner has two more items than the question has wrong answers: the prompt and the
        // correct-is-right option. Each wrong answer's item ends with a dot, a space and the
        // answer text.
        assertEquals(question.answers.count { !it.isCorrect }, items.size - 2)
        question.answers.filter { !it.isCorrect }.forEach { a -> assertTrue(items.any { it.endsWith(". ${a.text}") }) }
        assertEquals(0, spinner.selectedItemPosition)
        assertFalse(view.findViewById<View>(R.id.tv_select_notif).isShown)

        // Sending while the prompt is still selected keeps the dialog showing and reveals the
        // notice.
        view.findViewById<View>(R.id.btn_send).performClick()
        idle()

        assertTrue(report()!!.dialog!!.isShowing)
        assertTrue(view.findViewById<View>(R.id.tv_select_notif).isShown)
    }
}
