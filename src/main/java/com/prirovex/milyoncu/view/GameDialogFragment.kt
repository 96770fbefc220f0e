/*
 * Shows an in-game dialog for a won, lost, timed-out or exit situation and turns the player's
 * choice into calls on three view models. The arguments written by newInstance fix the level index
 * and dialog type. onViewCreated reads them, wires every button, then draws the stored stage: the
 * first stage calls updateDialogContent to fill titles, prizes and buttons by type, and the second
 * shows the info panel. Rewarded ads go through AdFlow in two flows, second chance and bonus, and
 * each reacts both to the reward result and to a loaded ad being closed. Stage, bonus, report and
 * claim state live in DialogViewModel, so they outlive a recreated view.
 */
package com.prirovex.milyoncu.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirovex.milyoncu.R
import app.config.AdFlow
import app.config.AdFlow.AdAction
import app.config.AdFlow.AdNotShownReason as AdRequestAction
import app.config.AppConstants
import app.config.AppConstants.RewardedAdSuggestKey
import app.config.SnackbarHelper
import databinding.GameDialogBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.LocaleWrapper
import util.hide
import util.loadDrawable
import util.show
import util.tintBackground
import viewmodel.DialogViewModel
import app.game.GameViewModel
import app.game.MainViewModel

class GameDialogFragment : DialogFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView. It is cleared there so the
     * fragment keeps no reference to a destroyed view tree.
     */
    private var binding: GameDialogBinding? = null
    /**
     * Stays 0 until onViewCreated reads it from the arguments. It selects the prize configs and
     * gates the bonus button.
     */
    private var levelIndex: Int = 0
    /**
     * Null until onViewCreated reads it. If it stays null, updateDialogContent throws, while the
     * button handlers fall back to a plain back press.
     */
    private var dlgType: DialogType? = null

    enum class DialogType {
        TYPE_WON, TYPE_LOST, TYPE_EXIT, TYPE_TIME_END
    }

    enum class Stage {
        FIRST, SECOND
    }

    /**
     * Throws a NullPointerException when called outside the view lifecycle, for example from an ad
     * callback that fires after onDestroyView.
     */
    private fun getBinding() = binding!!

    /**
     * Scoped to this fragment, so stage, bonus and report flags survive configuration changes. The
     * game and main view models are shared with the activity.
     */
    private val dialogViewModel: DialogViewModel by viewModels()
    private val gameViewModel: GameViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        // The superclass receives the context wrapped by LocaleWrapper rather than the raw one.
        super.onAttach(LocaleWrapper.wrap(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, for the theme to apply to it.
        setStyle(STYLE_NORMAL, R.style.AppThemeNoBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = GameDialogBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes the fragment was created through newInstance. Without arguments, the force
        // unwrap throws.
        val arguments = arguments!!
        levelIndex = arguments.getInt("levelIndex")
        // On API 33 and above the typed overload is used. Older versions use the deprecated
        // untyped call and a safe cast, which yields null for a missing or wrong value.
        dlgType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments.getSerializable("dlgType", DialogType::class.java)
        else
            arguments.getSerializable("dlgType") as? DialogType
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogScaleAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Taps outside never close the dialog, so only buttons and the back key below can leave
        // it.
        dialog!!.setCanceledOnTouchOutside(false)
        // Back key: closes the exit dialog on the first stage, returns to the first stage from the second
        dialog!!.setOnKeyListener { dialog, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                when (dialogViewModel.currentStage()) {
                    Stage.FIRST -> {
                        if (dlgType == DialogType.TYPE_EXIT) dismiss()
                    }

                    Stage.SECOND -> showStage(Stage.FIRST)
                }
                // Back is consumed in every stage. On the first stage of a won, lost or timed-out
                // dialog, pressing it therefore does nothing.
                true
            } else
                false
        }
        // End button. It closes the dialog, restarts the game, pays out when the type calls for
        // it, and then sends a back press to the activity.
        getBinding().content.buttons.button2.setOnClickListener {
            try {
                dismiss()
            } catch (ise: IllegalStateException) {
                FirebaseCrashlytics.getInstance().recordException(ise)
                // Taken when dismiss is rejected, which happens after the host has saved its
                // state. The exception is recorded, and the dismissal is retried without the state
                // check.
                dismissAllowingStateLoss()
            }
            gameViewModel.restartGame()
            when (dlgType) {
                DialogType.TYPE_WON, DialogType.TYPE_LOST, DialogType.TYPE_TIME_END -> {
                    // Won, lost and time-end pay out from getQuestionConfigForIndex. Exit uses
                    // getQuestionConfigAt instead; see claimReward.
                    claimReward(true)
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }

                DialogType.TYPE_EXIT -> {
                    claimReward(false)
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }

                null -> requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        // Continue button. Every branch ends by recording the ad dismissal and closing the dialog.
        getBinding().content.buttons.button3.setOnClickListener {
            when (dlgType) {
                DialogType.TYPE_WON, DialogType.TYPE_LOST, DialogType.TYPE_TIME_END -> {
                    // The interstitial counter in MainViewModel is bumped before a new game
                    // starts.
                    mainViewModel.interstitialCount++
                    claimReward(true)
                    gameViewModel.restartGame()
                    gameViewModel.emitStartEvent()
                    (activity as? MainActivity)?.maybeShowRateDialog(false)
                }

                // For an exit dialog, play simply resumes. Nothing is claimed and the game is not
                // restarted.
                DialogType.TYPE_EXIT -> gameViewModel.emitResumeEvent()
                null -> requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            AdFlow.recordAdDismissed(mainViewModel)
            dismiss()
        }
        getBinding().content.buttons.btnSecondChance.setOnClickListener {
            val mainActivity = activity as? MainActivity
            val notLoggedMsg = resources.getString(R.string.ds_player_saved_not_logged_msg)
            // Both ad buttons hand off to RewardedAdSuggestDialog and differ only in the key,
            // SECOND_CHANCE or BONUS. The activity may be null if the host is not a MainActivity.
            RewardedAdSuggestDialog.show(
                mainViewModel = mainViewModel,
                activity = mainActivity,
                notLoggedMsg,
                RewardedAdSuggestKey.SECOND_CHANCE
            )
        }
        getBinding().content.buttons.btnBonus.setOnClickListener {
            val mainActivity = activity as? MainActivity
            val notLoggedMsg = resources.getString(R.string.ds_player_saved_not_logged_msg)
            RewardedAdSuggestDialog.show(
                mainViewModel = mainViewModel,
                activity = mainActivity,
                notLoggedMsg,
                RewardedAdSuggestKey.BONUS
            )
        }
        // Tapping the stage-two panel switches to the info stage. The info panel's own button
        // brings back the first stage.
        getBinding().content.stageTwoLayout.root.setOnClickListener { showStage(Stage.SECOND) }
        getBinding().info.stageOneButton.setOnClickListener { showStage(Stage.FIRST) }
        // The feedback dialog opens only while no report was sent; after one, a message is shown
        // instead.
        val feedbackMenuListener: (View) -> Unit = {
            if (!dialogViewModel.isReportSent()) {
                val mainActivity = activity as? MainActivity
                mainActivity?.showDialogFragment(QuestionReportDialogFragment.newInstance(), "FRAG_DLG_QUESTION_FEEDBACK")
            } else {
                SnackbarHelper.showDialogMessage(
                    this,
                    getString(R.string.ds_feedback_unavailable),
                    AppConstants.mediumSnackbarDuration
                )
            }
        }
        // The feedback button and the sound label share one listener, so both open the same dialog
        // or the same message.
        getBinding().info.feedbackButton.setOnClickListener(feedbackMenuListener)
        getBinding().info.soundLabel.setOnClickListener(feedbackMenuListener)
        // Redraws whichever stage the view model holds, so a recreated view comes back on the
        // stage it was showing.
        showStage(dialogViewModel.currentStage())
        if (mainViewModel.isGameWon)
            // This runs after showStage, so for a won game it overwrites what updateDialogContent
            // just filled in.
            setupWonLayout()
    }

    /**
     * Forces the won layout whatever the dialog type. The next-prize text becomes
     * AppConstants.prizeLimit rather than a multiplied level prize, and the bonus button is shown
     * enabled without the levelIndex check that updateBonusButton applies.
     */
    private fun setupWonLayout() {
        getBinding().content.apply {
            root.show()
            getBinding().info.root.hide()
            root.background.tintBackground(resources, R.color.dialog_bg_primary)
            titleText.text = resources.getString(R.string.ds_won_title)
            backgroundView.background.tintBackground(resources, R.color.dialog_bg_dark)
            buttons.button2.name = resources.getString(R.string.ds_won_end)
            buttons.button3.name = resources.getString(R.string.ds_won_continue)
            nextPrizeLayout.root.show()
            nextPrizeLayout.prizeText.text = AppConstants.prizeLimit
            currentPrizeLayout.root.hide()
            buttons.btnSecondChance.hide()
            stageTwoLayout.root.hide()
            buttons.btnBonus.show()
            buttons.btnBonus.image = resources.loadDrawable(R.drawable.ic_game_watch_bonus, context?.theme)
            buttons.btnBonus.enabledTextColor = true
        }
    }

    /**
     * Hides the bonus button when levelIndex is below 4, or when the answer is locked and
     * forceShow is false. For example, level 3 is always hidden, and level 5 with a locked answer
     * is hidden unless forceShow is true. Otherwise the button is shown, and the enabled flag is
     * stored in the view model and drives the icon and text color.
     */
    private fun updateBonusButton(bonusIsEnabled: Boolean, answerLocked: Boolean, forceShow: Boolean = false) {
        val buttons = getBinding().content.buttons
        if ((answerLocked && !forceShow) || levelIndex < 4) {
            buttons.btnBonus.hide()
            return
        }
        buttons.btnBonus.show()
        Log.i(AppConstants.logTag, "bonusIsEnabled = $bonusIsEnabled")
        dialogViewModel.setBonusEnabled(enabled = bonusIsEnabled)
        if (bonusIsEnabled) {
            buttons.btnBonus.isEnabled = true
            buttons.btnBonus.image = resources.loadDrawable(R.drawable.ic_game_watch_bonus, context?.theme)
            buttons.btnBonus.enabledTextColor = true
        } else {
            buttons.btnBonus.isEnabled = false
            buttons.btnBonus.image = resources.loadDrawable(R.drawable.ic_game_bonus_watched, context?.theme)
            buttons.btnBonus.enabledTextColor = false
        }
    }

    private fun updateSecondChanceButton(answerLocked: Boolean) {
        val buttons = getBinding().content.buttons
        // Writes the lock flag back into GameViewModel as shared state. finishWithRetry relies on
        // this to clear it when play resumes.
        gameViewModel.isAnswerLocked = answerLocked
        if (answerLocked)
            buttons.btnSecondChance.show()
        else
            buttons.btnSecondChance.hide()
    }

    /**
     * Rebuilds the first-stage content from dlgType on each call. It is called by showStage and
     * after a second chance is granted.
     */
    private fun updateDialogContent() {
        getBinding().content.apply {
            // Two configs per level: currentMoney fills the next-prize text for every type, and
            // lvlCurrentMoney feeds the exit dialog's current prize and its button label.
            val currentMoney = gameViewModel.getQuestionConfigForIndex(levelIndex)
            val lvlCurrentMoney = gameViewModel.getQuestionConfigAt(levelIndex)
            when (dlgType) {
                DialogType.TYPE_WON -> {
                    titleText.text = resources.getString(R.string.ds_won_title)
                    backgroundView.background.tintBackground(resources, R.color.dialog_bg_dark)
                    buttons.button2.name = resources.getString(R.string.ds_won_end)
                    buttons.button3.name = resources.getString(R.string.ds_won_continue)
                    nextPrizeLayout.root.show()
                    nextPrizeLayout.prizeText.text = formatPrize(currentMoney.prize)
                    currentPrizeLayout.root.hide()
                    buttons.btnSecondChance.hide()
                    stageTwoLayout.root.show()
                    updateBonusButton(
                        bonusIsEnabled = dialogViewModel.isBonusEnabled(),
                        answerLocked = gameViewModel.isAnswerLocked,
                        forceShow = true
                    )
                }

                DialogType.TYPE_LOST -> {
                    titleText.text = resources.getString(R.string.ds_lost_title)
                    backgroundView.background.tintBackground(resources, R.color.dialog_bg_alert)
                    buttons.button2.name = resources.getString(R.string.ds_won_end)
                    buttons.button3.name = resources.getString(R.string.ds_won_continue)
                    nextPrizeLayout.root.show()
                    nextPrizeLayout.prizeText.text = formatPrize(currentMoney.prize)
                    currentPrizeLayout.root.hide()
                    // On a lost or timed-out dialog, second chance is offered only while the
                    // answer is locked.
                    updateSecondChanceButton(gameViewModel.isAnswerLocked)
                    stageTwoLayout.root.show()
                    updateBonusButton(
                        bonusIsEnabled = dialogViewModel.isBonusEnabled(),
                        answerLocked = gameViewModel.isAnswerLocked
                    )
                }

                DialogType.TYPE_TIME_END -> {
                    titleText.text = resources.getString(R.string.ds_lost_title_time_end)
                    backgroundView.background.tintBackground(resources, R.color.dialog_bg_alert)
                    buttons.button2.name = resources.getString(R.string.ds_won_end)
                    buttons.button3.name = resources.getString(R.string.ds_won_continue)
                    nextPrizeLayout.root.show()
                    nextPrizeLayout.prizeText.text = formatPrize(currentMoney.prize)
                    currentPrizeLayout.root.hide()
                    updateSecondChanceButton(gameViewModel.isAnswerLocked)
                    // Unlike the lost dialog, a timed-out dialog hides the stage-two panel, so the
                    // info stage can only be reached from won and lost dialogs.
                    stageTwoLayout.root.hide()
                    updateBonusButton(
                        bonusIsEnabled = dialogViewModel.isBonusEnabled(),
                        answerLocked = gameViewModel.isAnswerLocked
                    )
                }

                DialogType.TYPE_EXIT -> {
                    titleText.text = resources.getString(R.string.ds_in_game_title)
                    backgroundView.background.tintBackground(resources, R.color.dialog_bg_dark)
                    Log.i(AppConstants.logTag, "lvlCurrentMoney index= ${lvlCurrentMoney.index}")
                    buttons.button2.name =
                        if (lvlCurrentMoney.index == 0) {
                            resources.getString(R.string.ds_in_game_cancel)
                        } else {
                            resources.getString(R.string.ds_in_game_claim)
                        }
                    buttons.button3.name = resources.getString(R.string.ds_in_game_continue)
                    buttons.button3.image = resources.loadDrawable(R.drawable.ic_game_more_money, context?.theme)
                    currentPrizeLayout.root.show()
                    currentPrizeLayout.prizeText.text = formatPrize(lvlCurrentMoney.prize)
                    nextPrizeLayout.root.show()
                    nextPrizeLayout.prizeText.text = formatPrize(currentMoney.prize)
                    buttons.btnSecondChance.hide()
                    stageTwoLayout.root.hide()
                    buttons.btnBonus.hide()
                }

                // Reached only when the arguments carried no usable DialogType.
                null -> throw UnsupportedOperationException(
                    "FragDlgGame DlgType not set correctly. Please set int on opening"
                )
            }
        }
    }

    /**
     * Exposes the inflated root. Like getBinding, it is valid only while the view exists.
     */
    val rootLayout get() = getBinding().root

    fun showSecondChanceAd() {
        // The cast throws if the host activity is not a MainActivity.
        val mainActivity = requireActivity() as MainActivity
        // AdFlow reports either a reward result or a request to load an ad. The second case leads
        // to onSecondChanceRequested and then onSecondChanceAdClosed.
        AdFlow.showAd(
            activity = mainActivity,
            mainViewModel = mainViewModel,
            onAdResult = { reward -> onSecondChanceAdResult(reward) },
            onAdRequested = { action -> onSecondChanceRequested(action) },
        )
    }

    private fun onSecondChanceAdResult(reward: Boolean) {
        Log.d(AppConstants.logTag, "Ad Rewarded = $reward")
        if (reward) {
            // A reward grants the second chance before the result is recorded and the confirmation
            // snackbar appears.
            onSecondChanceGranted()
            AdFlow.recordAdResult(mainViewModel, 2)
            SnackbarHelper.showDialogMessage(
                this,
                getString(R.string.ds_player_ad_reward_bonus),
                AppConstants.longSnackbarDuration
            )
        } else {
            SnackbarHelper.showDialogMessage(
                this,
                getString(R.string.ds_player_ad_missed),
                AppConstants.mediumSnackbarDuration
            )
        }
    }

    private fun onSecondChanceRequested(action: AdRequestAction) {
        // No ad is loaded while offline. The player only sees a short message, and no second
        // chance is granted.
        if (SnackbarHelper.isNetworkConnected(activity)) {
            AdFlow.loadAd(
                activity = requireActivity(),
                mainViewModel = mainViewModel,
                onDismiss = { adAction -> onSecondChanceAdClosed(adAction) }
            )
        } else {
            SnackbarHelper.showDialogMessage(
                this,
                getString(R.string.ds_no_inet_connection) + " " + getString(R.string.ds_player_low_ad_reward),
                AppConstants.shortSnackbarDuration
            )
        }
    }

    private fun onSecondChanceAdClosed(action: AdAction) {
        if (action == AdAction.ACTION_WASNT_OPENED) {
            // The counter is raised only when the ad never opened. Either way, the second chance
            // is granted afterwards.
            mainViewModel.interstitialCount++
        }
        onSecondChanceGranted()
    }

    private fun onSecondChanceGranted() {
        // Moves the dialog to phase 2, turns the bonus off both on screen and in the view model,
        // and redraws the content. The second-chance button's visibility still follows the stored
        // lock flag.
        dialogViewModel.setPhase(2)
        updateBonusButton(bonusIsEnabled = false, answerLocked = gameViewModel.isAnswerLocked)
        dialogViewModel.setBonusEnabled(false)
        updateDialogContent()
    }

    fun showBonusAd() {
        val mainActivity = requireActivity() as MainActivity
        // Same AdFlow entry as the second-chance flow, but a reward here ends the dialog through
        // finishWithRetry instead of updating it.
        AdFlow.showAd(
            activity = mainActivity,
            mainViewModel = mainViewModel,
            onAdResult = { reward -> onBonusAdResult(reward) },
            onAdRequested = { action -> onBonusAdRequested(action) },
        )
    }

    private fun onBonusAdResult(reward: Boolean) {
        Log.d(AppConstants.logTag, "Ad Rewarded = $reward")
        if (reward) {
            // Uses the default, so on a lost dialog the refreshed question starts its progress at
            // once.
            finishWithRetry()
            AdFlow.recordAdResult(mainViewModel, 2)
        } else {
            SnackbarHelper.showDialogMessage(
                this,
                getString(R.string.ds_player_ad_missed),
                AppConstants.mediumSnackbarDuration
            )
        }
    }

    /**
     * Unlocks the answer first so the second chance button is hidden, then resumes play according
     * to the dialog type and closes the dialog. startProgressImmediately is passed to the question refresh only for
     * TYPE_LOST.
     */
    private fun finishWithRetry(startProgressImmediately: Boolean = true) {
        // Clears the lock flag in GameViewModel as well as hiding the button.
        updateSecondChanceButton(answerLocked = false)
        gameViewModel.isGameActive = true
        when (dlgType) {
            DialogType.TYPE_TIME_END -> {
                gameViewModel.isReady = true
                gameViewModel.restartProgressBar()
                gameViewModel.emitResumeEvent()
            }

            // The lost branch refreshes the question inside a coroutine on the main dispatcher,
            // tied to this fragment's lifecycle scope. The time-end branch acts at once.
            DialogType.TYPE_LOST -> lifecycleScope.launch(Dispatchers.Main) {
                gameViewModel.isReady = true
                gameViewModel.refreshCurrentQuestion(startProgressImmediately = startProgressImmediately)
            }

            else -> {
                FirebaseCrashlytics.getInstance().recordException(
                    RuntimeException("Second Chance have not to be visible in this type of DlgGame. dlgType = $dlgType")
                )
            }
        }
        // Called in every branch, including the unexpected types that only get recorded, so the
        // dialog always closes here.
        dismissAllowingStateLoss()
    }

    private fun onBonusAdRequested(action: AdRequestAction) {
        if (SnackbarHelper.isNetworkConnected(activity)) {
            // The dialog closes and the question is refreshed before the ad is loaded, with
            // progress not started. onBonusAdClosed then asks the game to resume only the progress
            // bar.
            finishWithRetry(false)
            AdFlow.loadAd(
                activity = requireActivity(),
                mainViewModel = mainViewModel,
                onDismiss = { adAction -> onBonusAdClosed(adAction) }
            )
        } else {
            SnackbarHelper.showDialogMessage(
                this,
                getString(R.string.ds_no_inet_connection) + " " + getString(R.string.ds_player_low_ad_reward),
                AppConstants.shortSnackbarDuration
            )
        }
    }

    /**
     * Unlike the second chance path, closing the bonus ad grants nothing further; it only asks the
     * game to resume its progress bar.
     */
    private fun onBonusAdClosed(action: AdAction) {
        if (action == AdAction.ACTION_WASNT_OPENED) {
            mainViewModel.interstitialCount++
        }
        gameViewModel.emitResumeProgressBarOnlyEvent()
    }

    fun setSoundEnabled(enabled: Boolean) {
        getBinding().info.apply {
            // Stores the flag as the report-sent state, which the feedback listener reads, and
            // then swaps the sound icon and the label color to match.
            dialogViewModel.setReportSent(enabled)
            if (enabled) {
                // The icon and color are loaded against the current theme. The color lookup passes
                // a null theme.
                soundIcon.setImageDrawable(resources.loadDrawable(R.drawable.ic_game_info_sound_on, context?.theme))
                soundLabel.setTextColor(ResourcesCompat.getColor(resources, R.color.dialog_text_enabled, null))
            } else {
                soundIcon.setImageDrawable(resources.loadDrawable(R.drawable.ic_game_info_sound_off, context?.theme))
                soundLabel.setTextColor(ResourcesCompat.getColor(resources, R.color.dialog_text_disabled, null))
            }
        }
    }

    private fun formatPrize(prize: Int): String {
        // Multiplies the prize by the view model's multiplier before turning it into text. For
        // example, a prize of 500 with an integer multiplier of 2 becomes "1000".
        return (prize * dialogViewModel.multiplier()).toString()
    }

    private fun claimReward(isCurrentMax: Boolean) {
        // Marks the claim before awarding, so the claimed flag is set even if the award call
        // fails.
        dialogViewModel.markClaimed(true)
        // With true, the config comes from getQuestionConfigForIndex, the one shown as the next
        // prize. With false, it comes from getQuestionConfigAt, the exit dialog's current prize.
        // Either way, MainViewModel receives it together with the multiplier.
        val currentMoney = if (isCurrentMax) {
            gameViewModel.getQuestionConfigForIndex(levelIndex)
        } else {
            gameViewModel.getQuestionConfigAt(levelIndex)
        }
        mainViewModel.awardLevelPoints(currentMoney, dialogViewModel.multiplier())
    }

    private fun showStage(stage: Stage) {
        // The stage is stored first and then read back, so the view model stays the single source
        // that the back key and view recreation also read.
        dialogViewModel.setStage(stage)
        when (dialogViewModel.currentStage()) {
            Stage.FIRST -> {
                updateDialogContent()
                getBinding().root.background.tintBackground(resources, R.color.dialog_bg_primary)
                getBinding().content.root.show()
                getBinding().info.root.hide()
                // Tells the game screen to show its back arrow on the first stage and to hide it
                // on the second.
                gameViewModel.emitBackArrowVisibility(isVisible = true)
            }

            Stage.SECOND -> {
                // Refreshes the info panel from the stored flag each time it opens.
                setSoundEnabled(dialogViewModel.isReportSent())
                getBinding().root.background.tintBackground(resources, R.color.dialog_bg_secondary)
                getBinding().content.root.hide()
                getBinding().info.root.show()
                gameViewModel.emitBackArrowVisibility(isVisible = false)
            }
        }
    }

    companion object Factory {
        /**
         * Writes the two arguments under the same keys that onViewCreated reads. Any other way of
         * creating the fragment leaves the arguments null.
         */
        fun newInstance(levelIndex: Int, dlgType: DialogType): GameDialogFragment {
            val frag = GameDialogFragment()
            val args = Bundle()
            args.putInt("levelIndex", levelIndex)
            args.putSerializable("dlgType", dlgType)
            frag.arguments = args
            return frag
        }
    }
}
