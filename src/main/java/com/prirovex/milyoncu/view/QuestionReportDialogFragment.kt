/*
 * Shows a full-screen dialog where the player reports a problem with the current game question and
 * picks a suggested answer. On view creation it reads the question from the activity-scoped
 * GameViewModel. It fills a spinner with a prompt, a "correct" option and every wrong answer, and
 * keeps the correct answer's letter and a text listing of all answers. Sending with the prompt
 * still selected shows a notice whose visibility is stored in QuestionViewModel. Otherwise it
 * shows a thank-you message on the dialog tagged FRAG_DLG_GAME, passes a subject and body to
 * MainViewModel.sendFeedbackEmail, and closes.
 */
package com.prirovex.milyoncu.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.prirovex.milyoncu.R
import app.config.AppConstants
import app.config.SnackbarHelper
import app.databinding.DialogQuestionReportBinding
import model.Question
import util.hide
import util.show
import app.game.GameViewModel
import app.game.MainViewModel
import app.game.QuestionViewModel

class QuestionReportDialogFragment : DialogFragment() {

    companion object {
        fun newInstance() = QuestionReportDialogFragment()
    }

    private var _binding: DialogQuestionReportBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment, while the game and main models are shared with the activity, so the
     * question and player come from the running game.
     */
    private val questionViewModel by viewModels<QuestionViewModel>()
    private val gameViewModel by activityViewModels<GameViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()

    private lateinit var answerLetters: Array<String>
    private lateinit var answers: ArrayList<String>
    /**
     * Set only when some answer has isCorrect; the body in onSubmitClicked reads it.
     */
    private lateinit var correctAnswerLetter: String
    private lateinit var answerText: StringBuilder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogQuestionReportBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, while the fragment may outlive it.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent ->
            onDialogKey(dialog, keyCode, event)
        }

        // Answer index i takes letter i, so the question must have at most four answers.
        answerLetters = arrayOf(
            resources.getString(R.string.ans_a),
            resources.getString(R.string.ans_b),
            resources.getString(R.string.ans_c),
            resources.getString(R.string.ans_d)
        )
        answers = ArrayList()
        answerText = StringBuilder()
        // Position 0 is the prompt, and onSubmitClicked treats item id 0 as nothing chosen. With
        // the second answer correct, the list becomes prompt, correct option, then the first,
        // third and fourth answers.
        answers.add(0, resources.getString(R.string.select_suggested_answer_spnr_item))
        answers.add(resources.getString(R.string.correct_list_option))
        val question = gameViewModel.questionLiveData.value!! as Question
        (question.answers.indices).forEach { index ->
            val answer = question.answers[index]
            // Every answer is listed, the correct one included, and the separator is kept after
            // the last entry.
            answerText.append("${answerLetters[index]} = ${answer.text},    ")
            if (answer.isCorrect) {
                correctAnswerLetter = answerLetters[index]
            } else {
                answers.add("${answerLetters[index]}. ${answer.text}")
            }
            gameViewModel.answerStates[index]!!.value
        }

        val arrayAdapter: ArrayAdapter<String> = ArrayAdapter(
            requireContext(),
            R.layout.spinner_layout, answers
        )
        arrayAdapter.setDropDownViewResource(R.layout.spinner_list_item_view)
        binding.spinnerSuggestedAnswer.adapter = arrayAdapter
        // Starts on the prompt so the player has to choose deliberately.
        binding.spinnerSuggestedAnswer.setSelection(0)
        // Restores the notice's visibility from QuestionViewModel.
        setSelectNotifVisible(questionViewModel.isSelectNotifShown())

        binding.btnCancel.setOnClickListener {
            onCancelClicked(it)
        }

        binding.btnSend.setOnClickListener {
            onSubmitClicked(question, it)
        }
    }

    private fun onDialogKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only the back key's press is consumed; other keys return false and get default handling.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    dismiss()
                    return true
                }

            }
        }

        return false
    }


    private fun setSelectNotifVisible(isVisible: Boolean) {
        // Stores the state so onViewCreated can restore it.
        questionViewModel.setSelectNotifShown(isVisible)
        if (isVisible) binding.tvSelectNotif.show() else binding.tvSelectNotif.hide()
    }

    private fun onCancelClicked(it: View) {
        dismiss()
    }

    private fun onSubmitClicked(question: Question, it: View) {
        // The cast throws if no GameDialogFragment is registered under this tag.
        val fragDlgGame =
            parentFragmentManager.findFragmentByTag("FRAG_DLG_GAME") as GameDialogFragment
        // ArrayAdapter uses the position as the item id, so 0 means the prompt is selected.
        if (binding.spinnerSuggestedAnswer.selectedItemId == 0L) {
            setSelectNotifVisible(true)
        } else {
            fragDlgGame.setSoundEnabled(true)
            SnackbarHelper.showDialogMessage(
                fragDlgGame, getString(R.string.question_report_thank_you),
                AppConstants.longSnackbarDuration
            )

            val appId = mainViewModel.packageName
            val subject = "QuestionReport" + " - app_id:" + appId
            // Null player fields appear as the text null, and suggestedAns holds the spinner's
            // item text.
            val body = """
                        message = "${binding.etMessage.text}",
                        suggestedAns = "${binding.spinnerSuggestedAnswer.selectedItem}",

                        correctAns = "$correctAnswerLetter",
                        questionId = "${question.id}",
                        question = "${question.text}",
                        answers = "$answerText"
                        app_id = "$appId",
                        player_name = "${mainViewModel.player?.displayName}",
                        player_id = "${mainViewModel.player?.playerId}"
                    """.trimIndent()
            // The dialog closes right after the feedback is handed off.
            mainViewModel.sendFeedbackEmail(subject, body)
            dismiss()
        }
    }


}
