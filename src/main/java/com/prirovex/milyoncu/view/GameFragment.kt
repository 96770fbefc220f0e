/*
 * Runs one quiz round on screen. It renders the current question, the four answer buttons, the
 * help buttons, the level panel and the countdown bar by observing LiveData and an events flow on
 * the shared GameViewModel. Each question follows the path loadLevel → showQuestion →
 * startProgressBar; startGame builds a LevelManager on the IO dispatcher before loading level 0.
 * An answer click stops the timer and posts two delayed steps on revealHandler: markAnswerResult
 * reveals the result, then handleAnswerResult advances, ends the game or allows a second try. Game
 * state such as currentLevel, selectedAnswerIndex, isTwoAttemptsUsed and the menu state lives in
 * gameViewModel, so it survives recreation of the view.
 */
package com.prirovex.milyoncu.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.common.images.ImageManager
import com.prirovex.milyoncu.view.customviews.BtnAnswerView
import app.answer.AnswerState
import base.BaseFragment
import dialog.DialogType
import base.GameTouchListener
import app.config.AdFlow
import app.config.AppConstants
import app.config.AppConstants.GameEvent
import app.config.AppConstants.HelpType
import app.config.LevelManager
import app.config.SnackbarHelper
import app.databinding.MainGameBinding
import app.level.GameLevel
import app.game.GameViewModel
import app.game.MainViewModel
import image.ImageUrlResolver
import progress.ProgressCallback
import util.LocaleWrapper
import util.gone
import util.invisible
import util.setEnabledAll
import util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Random

class GameFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter below throws outside
     * that window.
     */
    private var _binding: MainGameBinding? = null
    private val gameViewModel: GameViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Maps each help type to its button view; filled once in onViewCreated.
     */
    private var helpButtons: HashMap<HelpType, View>? = null

    /**
     * True from the start of a toggleMenu animation until its end listener runs. Together with the
     * saved menu state it lets toggleMenu ignore a repeated request for the same direction.
     */
    private var menuAnimating = false

    /** Runs the answer reveal; what is still pending is dropped with the view. */
    private val revealHandler = Handler(Looper.getMainLooper())

    /**
     * Shared by all four answer buttons, which tell themselves apart by the index set in
     * setViewsForButtonPositions. It marks the choice, stops the timer and then schedules the
     * reveal. When an interstitial may follow, both delays are longer: the reveal comes at 2500 ms
     * and the next step at 4200 ms, instead of 1000 ms and 2500 ms.
     */
    private val clickListener: OnAnswerClick = { view ->
        view as BtnAnswerView
        with(gameViewModel) {
            setAnswerState(view.index, AnswerState.SELECTED)
            mainViewModel.sendEventForFirebase(GameEvent.ANSWER_SELECT)

            // Posting false reaches the isGameStarted observer, which disables the answer and help
            // buttons, so no second answer can be picked during the reveal.
            isGameStarted().postValue(false)
            stopGameTimer()
        }

        val willShowInterstitial = mainViewModel.canShowInterstitial()
        val delayForRightAnswerStart: Int = if (willShowInterstitial) 2500 else 1000
        val delayForNewQuestion: Int = if (willShowInterstitial) 4200 else 2500

        Log.i(AppConstants.TAG, "delayForRightAnswerStart = $delayForRightAnswerStart " +
                "delayForNewQ = $delayForNewQuestion")

        revealHandler.postDelayed({ markAnswerResult(view) }, delayForRightAnswerStart.toLong())
        revealHandler.postDelayed({ handleAnswerResult(view) }, delayForNewQuestion.toLong())

    }

    /**
     * Non-null view of _binding; valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        // The context is wrapped before it reaches super, so resources in this fragment are
        // resolved through LocaleWrapper.
        super.onAttach(LocaleWrapper.wrap(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(AppConstants.TAG, "Game frag created")
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, parent, savedInstanceState)

        _binding = MainGameBinding.inflate(inflater, parent, false)
        return binding.root
    }

    /**
     * Unless getSetting() is true, this counts entrances in prefs, with 2 as the default. A stored
     * value of 2 or more shows a snackbar whose action opens the help info dialog and writes 1; a
     * smaller value is only incremented. For example: no value → snackbar, store 1; next time →
     * store 2; next time → snackbar, store 1.
     */
    override fun onDestroy() {
        val activity = requireActivity() as MainActivity
        if (!mainViewModel.getSetting()) {
            val entrancesKey = AppConstants.appOpenEntrances
            val entrance = mainViewModel.prefs.getInt(entrancesKey, 2)
            var newEntrance = 1

            if (entrance >= 2) {
                SnackbarHelper.showMessageWithAction(
                        activity,
                        getString(2131952437),
                        AppConstants.snackbarDuration,
                        getString(2131952446),
                        { activity.showHelpInfoDialog() })
            } else {
                newEntrance = 1 + entrance
            }
            mainViewModel.prefs.edit().putInt(entrancesKey, newEntrance).apply()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Pending reveal steps are dropped first, because they touch the binding that is nulled
        // below.
        revealHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        Log.i(AppConstants.TAG, "Game frag paused -------")
        // The timer is stopped while paused; onResume restarts it from the remaining time.
        gameViewModel.stopGameTimer()
        super.onPause()
    }

    override fun onResume() {
        Log.i(AppConstants.TAG, "Game frag resumed -------")
        // The game resumes only when it is already running, has not ended and time is left. A
        // timer at zero is handled through the game-lost path.
        if (!gameViewModel.isNewGame && gameViewModel.isGameActive && gameViewModel.timer().getRemainingTime() > 0L) {
            resumeGame(gameViewModel.isGameContinue)
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MainActivity).dbHelper()?.setSoundEnabled(false)

        // Events are collected only while the view is at least STARTED; collection stops on stop
        // and restarts on start, so events are never handled with a stopped UI.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                gameViewModel.events.collect { uiState ->
                    when (uiState) {
                        is GameViewModel.GameUiStateStart -> {
                            Log.d(AppConstants.TAG, "GameUiState - GameUiStateStart")
                            startGame()
                        }
                        is GameViewModel.GameUiStateResume -> {
                            Log.d(AppConstants.TAG, "GameUiState - GameUiStateResume")
                            resumeGame()
                        }
                        is GameViewModel.GameUiStateRefreshCurrentQuestion -> {
                            Log.d(
                                AppConstants.TAG,
                                "GameUiState - GameUiStateRefreshCurrentQuestion"
                            )
                            refreshCurrentQuestion(uiState.startProgressImmediately)
                        }
                        is GameViewModel.GameUiStateResumeProgressBarOnly -> {
                            Log.d(
                                AppConstants.TAG,
                                "GameUiState - GameUiStateResumeProgressBarOnly"
                            )
                            resumeProgressBarOnly()
                        }
                        is GameViewModel.GameUiStateBackArrowVisibility -> {
                            Log.d(
                                AppConstants.TAG,
                                "GameUiState - GameUiStateBackArrowVisibility = isVisible " +
                                        uiState.isVisible
                            )
                            // Invisible rather than gone, so the arrow keeps its space in the
                            // player panel.
                            if (uiState.isVisible) getBackArrow().visible() else getBackArrow().invisible()
                        }
                    }
                }
            }
        }

        with(mainViewModel) {
            isBannerVisible().observe(viewLifecycleOwner) { isBannerVisible ->
                if (isBannerVisible) binding.vBannerPlaceHolder.gone() else binding.vBannerPlaceHolder.visible()
            }

            playerData.observe(viewLifecycleOwner) {
                updatePlayerInfo()
            }
        }

        with(gameViewModel) {

            freezedPlayerPoints().observe(viewLifecycleOwner) { points ->
                binding.playerPanelView.gameInfoView.points = GameLevel.formatPrize(points)
            }

            messageText().observe(viewLifecycleOwner) { text ->
                binding.tvMessage.text = GameLevel.formatPrize(text)
            }

            // position!! requires a non-null index. Besides highlighting the panel, the progress
            // bar's maximum is reset to the time of that level.
            levelPanelPosition().observe(viewLifecycleOwner) { position ->

                binding.vLevelPanelContainer.levelPanelView
                        .highlightLevels(levels, position!!)

                updateProgressMax(position)

            }

            progressBarPosition().observe(viewLifecycleOwner) { progress ->
                binding.playerPanelView.customProgressBar.setProgress(progress!!)
            }

            // A null question (set by startGame before loading) hides the question text, the image
            // and all four buttons.
            currentQuestion().observe(viewLifecycleOwner) { question ->

                if (question == null) {

                    binding.spaceForPortraitM.gone()
                    binding.tvQuestion.gone()
                    binding.layoutImage.root.gone()

                    for (i in 0..3) {
                        setAnswerState(i, AnswerState.INVISIBLE)
                    }
                    return@observe
                }

                // Buttons with an answer become SIMPLE and the rest become GONE_ISNOT_EXIST. For
                // example, a question with 3 answers leaves button D gone.
                for (i in 0..3)
                    if (i < question.answers.size)
                        setAnswerState(i, AnswerState.SIMPLE)
                    else
                        setAnswerState(i, AnswerState.GONE_ISNOT_EXIST)

                val txt = question.txt
                if (txt != null) {
                    binding.tvQuestion.text = txt
                    binding.tvQuestion.visible()
                } else {
                    binding.tvQuestion.gone()
                }

                val img = question.img
                // Two loads are made: ivImageBlur gets the path passed through ImageUrlResolver,
                // and ivImage gets the asset-file URL of the same file.
                if (img != null) {
                    // blurred copy of the picture as background, the picture itself on top
                    z4.d_2.b(context)
                            .a(ImageUrlResolver.resolve(requireContext(), getAssetImagePath(img)))
                            .b(binding.layoutImage.ivImageBlur)
                    com.bumptech.glide.c_2.t(requireContext())
                            .i(Uri.parse(getAssetFileUrl(img)))
                            .l(n.a_2.b)
                            .n0(true)
                            .o()
                            .G0(binding.layoutImage.ivImage)
                    binding.layoutImage.root.visible()
                } else {
                    binding.layoutImage.root.gone()
                }

                // The extra portrait spacer is shown only for questions with two or fewer answers.
                if (question.answers.size > 2) binding.spaceForPortraitM.gone() else binding.spaceForPortraitM.visible()

                // Every answer needs a button and non-null text, or the !! throws. The HTML is
                // parsed in legacy mode and then turned into a plain string, so entities are
                // decoded but any styling is dropped.
                question.answers.forEachIndexed { i, answer ->
                    val answerButton = getAnswerBtn(i)!!
                    val answerText = answer.answerTxt!!

                    val parsedAnswerText = HtmlCompat.fromHtml(answerText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    answerButton.answerText = "" + parsedAnswerText
                }

            }

            isTwoAttemptsUsed().observe(viewLifecycleOwner) { isUsed ->
                binding.helpBtns.btnTwoAttempts.selectedL = isUsed
            }

            // This single flag drives the enabled state of the answer buttons, the help buttons
            // and the image; see setAnswerButtonsEnabled.
            isGameStarted().observe(viewLifecycleOwner) { isEnabled ->
                setAnswerButtonsEnabled(isEnabled!!)
            }

            // Indexes 0 to 3 of answerStates map to buttons A to D, and each must be present or
            // the !! throws.
            answerStates()[0]!!.observe(viewLifecycleOwner) { answerState ->
                Log.i(AppConstants.TAG, "Set_ answer btn state (BtnA) = $answerState")
                binding.btnA.state = answerState
            }
            answerStates()[1]!!.observe(viewLifecycleOwner) { answerState ->
                Log.i(AppConstants.TAG, "Set_ answer btn state (BtnB) = $answerState")
                binding.btnB.state = answerState
            }
            answerStates()[2]!!.observe(viewLifecycleOwner) { answerState ->
                Log.i(AppConstants.TAG, "Set_ answer btn state (BtnC) = $answerState")
                binding.btnC.state = answerState
            }
            answerStates()[3]!!.observe(viewLifecycleOwner) { answerState ->
                Log.i(AppConstants.TAG, "Set_ answer btn state (BtnD) = $answerState")
                binding.btnD.state = answerState
            }

            val helpBtns = binding.helpBtns

            // Each of the five help types must have its count LiveData in helpCounts(), or the !!
            // throws.
            helpCounts()[HelpType.REFRESH]!!.observe(viewLifecycleOwner) { count ->
                helpBtns.btnRefresh.helpCount = count
            }

            helpCounts()[HelpType.FIFTY_FIFTY]!!.observe(viewLifecycleOwner) { count ->
                helpBtns.btnFiftyFifty.helpCount = count
            }

            helpCounts()[HelpType.EYE_SHOW]!!.observe(viewLifecycleOwner) { count ->
                helpBtns.btnEyeShow.helpCount = count
            }

            helpCounts()[HelpType.GENIUS]!!.observe(viewLifecycleOwner) { count ->
                helpBtns.btnGenius.helpCount = count
            }

            helpCounts()[HelpType.TWO_ATTEMPTS]!!.observe(viewLifecycleOwner) { count ->
                helpBtns.btnTwoAttempts.helpCount = count
            }

        }

        with(AdFlow) {
            // AdFlow is set up with this activity before the rewarded ad for helps is preloaded.
            initWith(requireActivity() as MainActivity, mainViewModel)
            loadHelpRewardedAd(mainViewModel)
        }

        // The panel's children are disabled; touches on its root go to menuTouchListener below.
        binding.vLevelPanelContainer.root.setEnabledAll(false)
        binding.vLevelPanelContainer.levelPanelView.bindLevels(gameViewModel.levels)

        setViewsForButtonPositions()
        setHasOptionsMenu(true)

        // Restores the panel's open or closed position without animation, using the saved menu
        // state, so a recreated view matches the game state.
        setLevelPanelPosition(gameViewModel.isMenuOpenState())

        binding.layoutImage.root.gone()
        // The image starts hidden until a question with an image arrives; a tap opens it full
        // size.
        binding.layoutImage.root.setOnClickListener { onImageClick() }

        binding.playerPanelView.customProgressBar.setMainViewModel(mainViewModel)

        with(binding.helpBtns) {
            helpButtons = hashMapOf(
                    HelpType.REFRESH to btnRefresh,
                    HelpType.FIFTY_FIFTY to btnFiftyFifty,
                    HelpType.EYE_SHOW to btnEyeShow,
                    HelpType.GENIUS to btnGenius,
                    HelpType.TWO_ATTEMPTS to btnTwoAttempts)
        }
        initListeners()
        binding.ivGoToHome.setOnClickListener { onGoHomeClick() }

        binding.playerPanelView.ivBackArrow.setOnClickListener {
            onBackArrowClick()
        }

        binding.playerPanelView.ivSound.setOnClickListener { onSoundClick() }

        with(binding) {
            btnA.setOnClickListener(clickListener)
            btnB.setOnClickListener(clickListener)
            btnC.setOnClickListener(clickListener)
            btnD.setOnClickListener(clickListener)
        }

        // startGame clears isNewGame, so a recreated view continues the running game instead of
        // starting over.
        if (gameViewModel.isNewGame) {
            startGame()
        }

        // A tap on the player info, the dark mask or the level panel toggles the menu. The root
        // view and the question text get the base listener without that override.
        val menuTouchListener = object : GameTouchListener(this, gameViewModel) {
            override fun onTap() {
                super.onTap()
                Log.i(AppConstants.TAG, "Menu open  onclick")
                openMenu()
            }
        }
        view.setOnTouchListener(object : GameTouchListener(this, gameViewModel) {})
        binding.tvQuestion.setOnTouchListener(object : GameTouchListener(this, gameViewModel) {})
        binding.playerPanelView.gameInfoView.setOnTouchListener(menuTouchListener)
        binding.lytBlack.setOnTouchListener(menuTouchListener)
        binding.vLevelPanelContainer.root.setOnTouchListener(menuTouchListener)

        // Banners are requested only for accounts that are not authenticated.
        if (!mainViewModel.isAuthenticatedAccount)
            (activity as? MainActivity)?.showBannerAd()

    }

    /**
     * Places the level panel directly, with no animation. When open, x = -(panelWidth - guideEnd);
     * for example, a width of 600 and a guideEnd of 120 give x = -480. When closed, x = 0 and the
     * mask is hidden.
     */
    private fun setLevelPanelPosition(isOpening: Boolean) {
        val d = binding

        if(isOpening) {
            val params = d.guidelineLevelPanel.layoutParams as ConstraintLayout.LayoutParams
            val guidLineEnd = params.guideEnd
            d.vLevelPanelContainer.root.x = -(d.vLevelPanelContainer.root.layoutParams.width - guidLineEnd).toFloat()
            d.lytBlack.alpha = 1.0f
            d.lytBlack.visible()
        }else {
            d.vLevelPanelContainer.root.x = 0f
            d.lytBlack.alpha = 0.0f
            d.lytBlack.gone()
        }
    }

    /**
     * For an authenticated account, the refresh and fifty-fifty buttons call useAskAudience with
     * modes 1 and 2 instead of the help flow. The other three buttons always go through
     * onHelpClick.
     */
    private fun initListeners() {
        with(binding.helpBtns) {
            btnRefresh.setOnClickListener {
                if(mainViewModel.isAuthenticatedAccount) {
                    useAskAudience(1)
                } else {
                    onHelpClick(HelpType.REFRESH)
                }
            }

            btnFiftyFifty.setOnClickListener {
                if(mainViewModel.isAuthenticatedAccount) {
                    useAskAudience(2)
                } else {
                    onHelpClick(HelpType.FIFTY_FIFTY)
                }
            }
            btnEyeShow.setOnClickListener {
                onHelpClick(HelpType.EYE_SHOW)
            }
            btnGenius.setOnClickListener {
                onHelpClick(HelpType.GENIUS)
            }

            btnTwoAttempts.setOnClickListener {
                onHelpClick(HelpType.TWO_ATTEMPTS)
            }
        }
    }

    /**
     * Hands a help over to AdFlow, which gets three callbacks: one stops the timer, one receives
     * the reward result and goes to onHelpAdResult, and one receives the reason no ad was shown
     * and goes to onHelpWasNotOpened.
     */
    fun consumeHelp(help: HelpType) {
        AdFlow.showHelpAdIfAny(requireActivity() as MainActivity,
                mainViewModel,
                { gameViewModel.stopGameTimer() },
                { isRewarded -> onHelpAdResult(help, isRewarded) },
                { reason -> onHelpWasNotOpened(help, reason) })
    }

    /**
     * With a network connection, the help is applied without a reward, and a help interstitial is
     * tried; if that one does not open either, one more step without an interstitial is counted.
     * Offline, nothing is applied and only a snackbar joining two strings with a space is shown.
     */
    private fun onHelpWasNotOpened(help: HelpType, reason: AdFlow.AdNotShownReason) {
        Log.i(AppConstants.TAG, "onWasNotOppened activity from Game = ${this.activity} ")
        if (SnackbarHelper.isNetworkConnected(activity)) {
            applyHelp(help)
            AdFlow.showHelpInterstitial(requireActivity(), mainViewModel) { action ->
                if (action == AdFlow.AdAction.ACTION_WASNT_OPENED) {
                    mainViewModel.stepsWithoutInterstitial = mainViewModel.stepsWithoutInterstitial + 1
                }
            }
        } else {
            SnackbarHelper.showMessage(requireActivity() as MainActivity,
                    getString(2131952440) + " " + getString(2131952436),
                    AppConstants.adFailedSnackbarDuration)
        }
    }

    private fun onBackArrowClick() {
        onBackPressed()
    }

    private fun onGoHomeClick() {
        (activity as? MainActivity)?.goHome()
    }

    /**
     * Reloads the current level as not new. showQuestion then keeps the current question and
     * correct index, and startProgressBar resumes the timer instead of restarting it. Passing
     * isGameContinue = false reloads without touching the timer.
     */
    private fun resumeGame(isGameContinue: Boolean = true) {
        Log.i(AppConstants.TAG, "Game frag resumeGame() method")
        loadLevel(gameViewModel.currentLevel, false, isGameContinue)
    }

    private fun resumeProgressBarOnly() {
        startProgressBar(false, gameViewModel.currentLevel)
    }

    /**
     * Always returns true, so back is always consumed here. While the game is not started (before
     * start, or during an answer reveal) it does nothing; otherwise it closes an open menu or asks
     * to exit. value!! throws if isGameStarted has no value yet.
     */
    fun onBackPressed(): Boolean {

        if (!gameViewModel.isGameStarted().value!!)
            return true

        Log.i(AppConstants.TAG, "Menu opened = ${gameViewModel.isMenuOpenState()}")
        return if (gameViewModel.isMenuOpenState()) {
            Log.i(AppConstants.TAG, "onKey = return true")
            toggleMenu(false)
            true
        } else {
            showExitDialog()
            true
        }
    }

    fun getBackArrow(): ImageView {
        return binding.playerPanelView.ivBackArrow
    }

    /**
     * Loads level index with level index + 1 as the next prize. The guard keeps index + 1 inside
     * the list: with 16 levels, the largest index loaded is 14. It can run on the IO dispatcher
     * (from startGame), so LiveData is updated with postValue and UI work is moved to the main
     * thread.
     */
    fun loadLevel(index: Int, isNewGame: Boolean, isGameContinue: Boolean = true) {

        // ensure to not to jump out of bound
        if (index > gameViewModel.levels.size - 2) {
            return
        }

        val nextIndex = index + 1
        val levelCur = gameViewModel.levels[index]
        val levelNxt = gameViewModel.levels[nextIndex]

        if (isNewGame) {
            setTwoAttemptsUsed(false)
            if (levelCur.isWon) mainViewModel.sendEventForFirebase(GameEvent.WIN_UNLOST_FANFARE)

            // On a new game at even levels 0 to 14 the help buttons replay their appearance
            // animation; at level 0 this waits 1000 ms.
            if (index in arrayOf(0, 2, 4, 6, 8, 10, 12, 14)) {
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(if (index == 0) 1000L else 0L)
                    initHelpButtons()
                }
            }
        }

        showQuestion(index, isNewGame, isGameContinue)
        gameViewModel.currentLevel = index
        gameViewModel.freezedPlayerPoints().postValue(levelCur.points)
        gameViewModel.messageText().postValue(levelNxt.points)
        gameViewModel.levelPanelPosition().postValue(index)

        // For authenticated accounts a second set of values is posted for the fixed level
        // LEVEL_FOR_LARGE_IMAGE, and these replace the values just posted for the current level.
        if (mainViewModel.isAuthenticatedAccount) {
            val largeImageLevel = gameViewModel.levels[AppConstants.LEVEL_FOR_LARGE_IMAGE]
            val largeImageNextLevel = gameViewModel.levels[AppConstants.LEVEL_FOR_LARGE_IMAGE + 1]

            gameViewModel.freezedPlayerPoints().postValue(largeImageLevel.points)
            gameViewModel.messageText().postValue(largeImageNextLevel.points)
            gameViewModel.levelPanelPosition().postValue(AppConstants.LEVEL_FOR_LARGE_IMAGE)
        }

        (activity as? MainActivity)?.dbHelper()?.setSoundEnabled(true)
    }

    /**
     * Called when the timer runs out (see startProgressBar). isGameActive = false keeps onResume
     * from restarting the round before the time-end dialog is shown.
     */
    fun showGameLost() {
        closeOpenDialogsAndMenu()
        gameViewModel.stopGameTimer()
        gameViewModel.isGameActive = false
        mainViewModel.showGameTypeDialog(GameDialogFragment.DialogType.TYPE_TIME_END, gameViewModel.currentLevel)
    }

    /**
     * Animates the level panel and the dark mask over 300 ms. A request is ignored if the menu is
     * already in that state while an animation runs, or if it asks to open while the game is not
     * started. Targets: open x = screenWidth - panelWidth, closed x = screenWidth - guideEnd; for
     * example, 1080, 600 and 120 give 480 when open and 960 when closed.
     */
    fun toggleMenu(isOpening: Boolean) {
        val d = binding

        Log.d(AppConstants.TAG, "On openCloseMenu_AnimatelyAtRuntime 1")

        if (gameViewModel.isMenuOpenState() == isOpening && menuAnimating) return
        if (!gameViewModel.isGameStarted().value!! && isOpening) return

        menuAnimating = true

        val time = 300L
        val interpolator = DecelerateInterpolator()
        val newCord: Int

        // The new state is saved before the animation, so repeated taps and onBackPressed see the
        // target state at once.
        gameViewModel.setMenuOpenState(isOpening)

        val params = d.guidelineLevelPanel.layoutParams as ConstraintLayout.LayoutParams
        val guidLineEnd = params.guideEnd
        val screenWidth = d.successPanelConstraintLayout.width
        var alpha = 1.0f

        if (isOpening) {

            d.lytBlack.alpha = 0.0f
            d.lytBlack.visible()

            newCord = screenWidth - d.vLevelPanelContainer.root.layoutParams.width

        } else {

            d.lytBlack.alpha = 1.0f
            d.lytBlack.visible()

            newCord = screenWidth - guidLineEnd
            alpha = 0.0f

        }

        Log.d(AppConstants.TAG, "levelPanel - guidelineLevelPanel x = $guidLineEnd, vLevelPanelContainer.width = ${d.vLevelPanelContainer.root.layoutParams.width}")
        Log.d(AppConstants.TAG, "levelPanel -  newCord = $newCord, screenWidth = $screenWidth")

        val levelPanelAnimator = ObjectAnimator.ofFloat(d.vLevelPanelContainer.root, "x", d.vLevelPanelContainer.root.x, newCord.toFloat())
        // With a single target value, the alpha runs from the value set just above: 0 → 1 when
        // opening and 1 → 0 when closing.
        val maskAnimator = ObjectAnimator.ofFloat(d.lytBlack, "alpha", alpha)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(levelPanelAnimator, maskAnimator)
        animatorSet.duration = time
        animatorSet.interpolator = interpolator

        // The activity's idling counter goes up at the start and down at the end, so it stays
        // raised for exactly the length of the animation.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)

                (activity as? MainActivity)?.getGeneralIdlingResource()?.increment()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                (activity as? MainActivity)?.getGeneralIdlingResource()?.decrement()

                // The mask is removed only after the closing fade has finished; opening leaves it
                // visible.
                if (!isOpening) {
                    d.lytBlack.gone()
                }
                menuAnimating = false
                Log.d(AppConstants.TAG, "Level Panel Animate eded")
            }
        })

        animatorSet.start()
    }

    /**
     * Flips the saved menu state; toggleMenu may still ignore the request (see its guards).
     */
    fun openMenu() {

        val isOpening = !gameViewModel.isMenuOpenState()

        toggleMenu(isOpening)
        Log.d(AppConstants.TAG, "openCloseMenu_AnimatelyAtRuntime - Menu Opener Clicked")

    }

    /**
     * The image layout is visible only for questions with an image, so both !! expect a current
     * question with a non-null img.
     */
    private fun onImageClick() {
        (activity as? MainActivity)?.showDialogFragment(
                ImageViewDialog.newInstance(getAssetFileUrl(gameViewModel.currentQuestion().value!!.img!!)),
                "FRAG_DLG_IMAGE_VIEW")
    }

    private fun onSoundClick() {
        (activity as? MainActivity)?.showDialogFragment(SoundDialogFragment.create(), "FRAG_DLG_SOUND")
    }

    /**
     * Selects the level in levelManager and reads its question. For a new question, select() sets
     * the answer flags, and the first flagged answer becomes selectedAnswerIndex, the index
     * isCorrectAnswer accepts; if none is flagged, the previous index stays. The timer is set to
     * the full level time.
     */
    private fun showQuestion(index: Int, isNewGame: Boolean, isGameContinue: Boolean) {
        gameViewModel.levelManager!!.selectLevel(index)
        val question = gameViewModel.levelManager!!.getQuestion(index)

        if (isNewGame) {
            question!!.select(mainViewModel.isAuthenticatedAccount)

            for (i in 0 until question.answers.size)
                if (question.answers[i].selected) {
                    gameViewModel.selectedAnswerIndex = i
                    break
                }

            gameViewModel.currentQuestion().postValue(question)
            gameViewModel.timer().setTime(gameViewModel.getCurrentLevelTime(index))
        }

        // The timer start is posted to the main looper, so it runs on the main thread after the
        // current work even when this is called from the IO dispatcher.
        if (isGameContinue) Handler(Looper.getMainLooper()).post {
            startProgressBar(isNewGame, index)
        }

    }

    /**
     * Clears isNewGame first so a recreated view does not start again, resets all five help
     * counts, and clears the question so the observer hides everything. currentQuestion is set
     * directly, so this must run on the main thread. The LevelManager is built and level 0 loaded
     * on the IO dispatcher.
     */
    private fun startGame() {
        gameViewModel.isNewGame = false

        gameViewModel.helpCounts()[HelpType.REFRESH]!!.postValue(AppConstants.initialHelpCount)
        gameViewModel.helpCounts()[HelpType.FIFTY_FIFTY]!!.postValue(AppConstants.initialHelpCount)
        gameViewModel.helpCounts()[HelpType.EYE_SHOW]!!.postValue(AppConstants.initialHelpCount)
        gameViewModel.helpCounts()[HelpType.GENIUS]!!.postValue(AppConstants.initialHelpCount)
        gameViewModel.helpCounts()[HelpType.TWO_ATTEMPTS]!!.postValue(AppConstants.initialHelpCount)

        gameViewModel.currentQuestion().value = null
        gameViewModel.isGameStartedFirstTime = true

        lifecycleScope.launch(Dispatchers.IO) {
            Log.i(AppConstants.TAG_OF_EXCEPTION, "Time startGame = ${Calendar.getInstance().time.time}")
            gameViewModel.levelManager = LevelManager(mainViewModel, gameViewModel.applicationLanguageFamily)
            Log.i(AppConstants.TAG_OF_EXCEPTION, "Time startGame = ${Calendar.getInstance().time.time}")
            loadLevel(0, true)
        }

    }

    /**
     * Returns null outside 0 to 3; callers that use !! expect a valid index.
     */
    private fun getAnswerBtn(index: Int): BtnAnswerView? {

        return when (index) {
            0 -> binding.btnA
            1 -> binding.btnB
            2 -> binding.btnC
            3 -> binding.btnD
            else -> null
        }
    }

    /**
     * These indexes are what clickListener, markAnswerResult and the answerStates map use to refer
     * to each button.
     */
    private fun setViewsForButtonPositions() {

        with(binding) {
            btnA.index = 0
            btnB.index = 1
            btnC.index = 2
            btnD.index = 3
        }

    }

    /**
     * A correct choice is marked correct. A wrong one is marked WRONG, and the correct answer is
     * revealed too, unless the two-attempts help is active; in that case the answer stays hidden
     * so the player can choose again.
     */
    private fun markAnswerResult(view: BtnAnswerView) {

        with(gameViewModel) {
            when {
                isCorrectAnswer(view.id) -> {
                    mainViewModel.sendEventForFirebase(GameEvent.ANSWER_CORRECT)
                    markAnswerCorrect(view.index)
                }

                else -> {
                    mainViewModel.sendEventForFirebase(GameEvent.ANSWER_WRONG)
                    setAnswerState(view.index, AnswerState.WRONG)

                    if (!isTwoAttemptsUsed().value!!) {
                        markAnswerCorrect(selectedAnswerIndex)
                    }
                }
            }
        }
    }

    /**
     * Correct: if currentLevel + 1 equals the last index after nextLevel() (for example, 14 with
     * 16 levels), the won dialog and an interstitial are shown. Otherwise the next question loads,
     * through an interstitial from level 2 on. Wrong without two attempts: the game ends with the
     * lost dialog. Wrong with two attempts: that help is cleared and the timer resumes with the
     * WRONG button still disabled.
     */
    private fun handleAnswerResult(view: BtnAnswerView) {

        val isCorrect = isCorrectAnswer(view.id)
        Log.i(AppConstants.TAG, " isCorrect = $isCorrect")

        if (isCorrect) {
            gameViewModel.nextLevel()

            val isLevelLast = gameViewModel.currentLevel + 1 == (gameViewModel.levels.size - 1)

            if (isLevelLast) {
                gameViewModel.isGameActive = false
                closeOpenDialogsAndMenu()
                mainViewModel.showGameTypeDialog(GameDialogFragment.DialogType.TYPE_WON, gameViewModel.currentLevel + 1)

                with(AdFlow) {
                    showMainInterstitial(requireActivity(), mainViewModel)
                }

                mainViewModel.sendEventForFirebase(GameEvent.WIN_FINAL_FANFARE)
                return
            }

            Log.i(AppConstants.TAG, "Current level interstitial" + gameViewModel.currentLevel)
            if (gameViewModel.currentLevel >= 2) {
                AdFlow.showMainInterstitial(
                    requireActivity(),
                    mainViewModel
                ) { onNextQuestionCallback() }

            } else {
                mainViewModel.stepsWithoutInterstitial = mainViewModel.stepsWithoutInterstitial + 1
                onNextQuestionCallback()
            }
        } else {
            if (!gameViewModel.isTwoAttemptsUsed().value!!) {
                gameViewModel.stopGameTimer()
                gameViewModel.isGameActive = false

                if (gameViewModel.currentLevel >= gameViewModel.levels.size) {
                    return
                }

                closeOpenDialogsAndMenu()
                mainViewModel.showGameTypeDialog(GameDialogFragment.DialogType.TYPE_LOST, gameViewModel.currentLevel)
            } else {

                setTwoAttemptsUsed(false)

                resumeGame()
            }
        }

    }

    /**
     * Advances currentLevel and loads it as a new question; loadLevel stores the same index again.
     */
    private fun onNextQuestionCallback() {
        gameViewModel.currentLevel = gameViewModel.currentLevel + 1
        loadLevel(gameViewModel.currentLevel, true)
    }

    /**
     * Only marking the help as used shows a snackbar; clearing it is silent.
     */
    private fun setTwoAttemptsUsed(isUsed: Boolean) {
        gameViewModel.isTwoAttemptsUsed().postValue(isUsed)

        if (isUsed) {
            SnackbarHelper.showMessage(
                    requireActivity() as MainActivity,
                    getString(2131952439),
                    AppConstants.wrongAnswerSnackbarDuration)
        }
    }

    // view ids of the four answer buttons, in order A..D
    private fun isCorrectAnswer(viewId: Int): Boolean {
        return viewId == 2131362064 && gameViewModel.selectedAnswerIndex == 0 ||
                viewId == 2131362065 && gameViewModel.selectedAnswerIndex == 1 ||
                viewId == 2131362066 && gameViewModel.selectedAnswerIndex == 2 ||
                viewId == 2131362067 && gameViewModel.selectedAnswerIndex == 3
    }

    /**
     * Enabling affects only answer buttons still in SIMPLE state, so WRONG, DISABLED and hidden
     * answers stay disabled. The two-attempts button is left untouched while that help is in use.
     */
    private fun setAnswerButtonsEnabled(isEnabled: Boolean) {

        // help buttons
        with(binding.helpBtns) {
            btnRefresh.isEnabled = isEnabled
            btnFiftyFifty.isEnabled = isEnabled
            btnEyeShow.isEnabled = isEnabled
            btnGenius.isEnabled = isEnabled

            if (!gameViewModel.isTwoAttemptsUsed().value!!)
                btnTwoAttempts.isEnabled = isEnabled
        }

        binding.layoutImage.root.isEnabled = isEnabled
        binding.layoutImage.btnExpand.isEnabled = isEnabled

        for (i in 0..3) {
            val btn = getAnswerBtn(i)!!

            if(!isEnabled){
                btn.isEnabled = false
            }else{
                btn.isEnabled = (btn.state == AnswerState.SIMPLE)
            }

        }

    }

    /**
     * A count of 0 does nothing. With one or fewer selectable answers, a general dialog is shown
     * instead. A count of 2 applies the help at once and then shows an interstitial from level 2
     * on or counts a step without one; a count of 1 builds the rewarded-ad suggestion for this
     * help. Any other count throws.
     */
    private fun onHelpClick(help: HelpType) {
        val helpCount = gameViewModel.helpCounts()[help]!!.value

        if (helpCount == 0) return

        val selectableAnswerCount = gameViewModel
                .answerStates()
                .filter { (_, value) -> value.value == AnswerState.SIMPLE }
                .size

        if (selectableAnswerCount <= 1) {
            (activity as? MainActivity)?.let {
                it.showGeneralDialog(DialogType.DLG_GENERAL_DEFAULT,
                        getString(2131951889),
                        getString(2131952444),
                        getString(2131951886),
                        null)
            }
            return
        }


        mainViewModel.sendEventForFirebase(GameEvent.USE_HELP)

        when (helpCount) {
            1 -> {
                RewardedAdSuggestDialog.newInstance(
                        mainViewModel,
                        activity as? MainActivity,
                        resources.getString(2131951911),
                        AppConstants.RewardedAdSuggestKey.HELP_BTNS,
                        help)
            }
            2 -> {
                applyHelp(help)
                if (gameViewModel.currentLevel >= 2) {
                    AdFlow.showMainInterstitial(requireActivity(), mainViewModel)
                } else {
                    mainViewModel.stepsWithoutInterstitial = mainViewModel.stepsWithoutInterstitial + 1
                }
            }
            else -> {
                throw RuntimeException("Help count must not be different than 1,2. Please check this case")
            }
        }
    }

    /**
     * Marks AppConstants.rightIndex as correct. Mode 2 also marks a wrong answer: index 2 when 3
     * or 4 answers exist, otherwise index 1.
     */
    private fun useAskAudience(mode: Int) {
        gameViewModel.setAnswerState(AppConstants.rightIndex, AnswerState.CORRECT)

        if (mode == 2) {
            val existingAnswers = gameViewModel
                    .answerStates()
                    .filter { (_, value) -> value.value != AnswerState.GONE_ISNOT_EXIST }

            val wrongIndex = when(existingAnswers.keys.size){
                3,4 -> 2
                else -> 1
            }

            gameViewModel.setAnswerState(wrongIndex, AnswerState.WRONG)
        }
    }

    /**
     * Disables random SIMPLE answers other than the correct one: 2 when all 4 are SIMPLE,
     * otherwise 1. For example, with 4 SIMPLE answers the shuffled order decides which 2 of the 3
     * wrong ones go, and 2 answers remain.
     */
    private fun useFiftyFifty() {
        val simpleAnswers = gameViewModel
                .answerStates()
                .filter { (_, value) -> value.value == AnswerState.SIMPLE }

        Log.i(AppConstants.TAG, "Simple Answers = ${simpleAnswers.size}")
        val shuffleList = shuffle(ArrayList(simpleAnswers.keys))
        val removeCount = if (simpleAnswers.size < 4) 1 else 2

        var removeCounter = 0
        for (i in shuffleList) {
            if (gameViewModel.selectedAnswerIndex != i && removeCounter < removeCount) {
                Log.d(AppConstants.TAG, "getAnswerBtnIndex  i = $i")
                gameViewModel.setAnswerState(i, AnswerState.DISABLED)
                removeCounter++
            }
        }
    }

    /**
     * Every existing answer except the correct one is disabled, including answers already WRONG or
     * DISABLED.
     */
    private fun disableWrongAnswers() {
        val existingAnswers = gameViewModel.answerStates()
                .filter { (_, value) -> value.value != AnswerState.GONE_ISNOT_EXIST }

        for (key in existingAnswers.keys) {
            if (key != gameViewModel.selectedAnswerIndex) {
                gameViewModel.setAnswerState(key, AnswerState.DISABLED)
            }
        }
    }

    /**
     * The dialog gets the letter shown on the correct answer's button; both the button and its
     * letter must exist.
     */
    private fun showGeniusDialog() {
        val activity = activity as? MainActivity
        activity?.let { mainActivity ->
            val answerLtr = getAnswerBtn(gameViewModel.selectedAnswerIndex)!!.answerLetter!!

            mainActivity.showDialogFragment(GeniusDialog.newInstance(answerLtr), "FRAG_DLG_GENIUS")
        }
    }

    private fun useRefresh() {
        // Runs on the main dispatcher because refreshCurrentQuestion ends up changing views and
        // LiveData.
        lifecycleScope.launch(Dispatchers.Main) {
            refreshCurrentQuestion()
        }
    }

    private fun useTwoAttempts() {
        setTwoAttemptsUsed(true)
    }

    /**
     * The effect is applied first, and then the count is lowered by one, never below 0. The
     * count's value must be non-null.
     */
    private fun applyHelp(help: HelpType) {
        when (help) {
            HelpType.REFRESH -> useRefresh()

            HelpType.FIFTY_FIFTY -> useFiftyFifty()

            HelpType.EYE_SHOW -> disableWrongAnswers()

            HelpType.GENIUS -> showGeniusDialog()

            HelpType.TWO_ATTEMPTS -> useTwoAttempts()
        }

        val noOfHelps = gameViewModel.helpCounts()[help]!!.value!!

        if (noOfHelps == 0)
            return

        gameViewModel.helpCounts()[help]!!.postValue(noOfHelps - 1)
    }

    /**
     * Both outcomes resume the game, which restarts the timer that consumeHelp's callback stopped.
     * Only a rewarded result applies the help.
     */
    private fun onHelpAdResult(help: HelpType, isRewarded: Boolean) {
        Log.d(AppConstants.TAG, "Ad Rewarded = $isRewarded")

        if (isRewarded) {
            applyHelp(help)

            AdFlow.showMemberInterstitial(mainViewModel, 3)

        } else {
            SnackbarHelper.showMessage(
                    requireActivity() as MainActivity,
                    getString(2131952441),
                    AppConstants.snackbarDuration)
        }

        resumeGame()
    }

    fun showExitDialog() {
        // Nothing is shown once currentLevel is past the last level index.
        if (gameViewModel.currentLevel >= gameViewModel.levels.size) {
            return
        }

        mainViewModel.showGameTypeDialog(GameDialogFragment.DialogType.TYPE_EXIT, gameViewModel.currentLevel)
    }

    /**
     * The callback ties the timer to the round: onTimeElapsed posts isGameStarted = true, which
     * enables the buttons, and finish ends the round through showGameLost. A new question starts
     * the timer with the full level time; otherwise it resumes from the remaining time.
     */
    private fun startProgressBar(isNewGame: Boolean, currentLevel: Int) {

        val callback = object : ProgressCallback {
            override fun onTimeElapsed() {
                gameViewModel.isGameStarted().postValue(true)
            }

            override fun finish() {
                Log.i(AppConstants.TAG, "Time endProgressBar")
                showGameLost()
            }
        }

        val levelTime = gameViewModel.getCurrentLevelTime(currentLevel)

        if (isNewGame)
            gameViewModel.timer().start(levelTime, callback)
        else {
            Log.i(AppConstants.TAG, "Game fragment before resumeGame")
            gameViewModel.timer().resume(callback)
        }
    }

    /**
     * Does nothing without a levelManager or when currentLevel is not below its question count.
     * After the question is replaced, it is shown as new, so a new correct index is chosen and the
     * timer is reset to the full level time. The timer starts only if isGameContinue is true.
     */
    private fun refreshCurrentQuestion(isGameContinue: Boolean = true) {
        val currentQuestionIndex = gameViewModel.currentLevel
        val levelManager = gameViewModel.levelManager ?: return

        if (currentQuestionIndex >= levelManager.questionCount()) return

        val question = gameViewModel.levelManager!!.getQuestion(gameViewModel.currentLevel)!!
        levelManager.replaceQuestion(question.id, gameViewModel.currentLevel) {
            showQuestion(gameViewModel.currentLevel, true, isGameContinue)
        }
    }

    // plays the appearing animation of the help buttons one after another
    private fun initHelpButtons() {
        // Each button starts its animation in the previous button's completion callback.
        val helpBtns = binding.helpBtns
        helpBtns.btnRefresh.animateAppearance {
            helpBtns.btnFiftyFifty.animateAppearance {
                helpBtns.btnEyeShow.animateAppearance {
                    helpBtns.btnGenius.animateAppearance {
                        helpBtns.btnTwoAttempts.animateAppearance { }
                    }
                }
            }
        }
    }

    /**
     * Closes each known dialog, looked up by tag, that exists and is not hidden, and then closes
     * the menu. An IllegalStateException skips the remaining steps and is only logged.
     */
    private fun closeOpenDialogsAndMenu() {
        try {
            val imageViewDialog = parentFragmentManager.findFragmentByTag("FRAG_DLG_IMAGE_VIEW") as ImageViewDialog?
            if (imageViewDialog != null && !imageViewDialog.isHidden) {
                imageViewDialog.closeDialog()
            }
            val rewardedAdSuggestDialog = parentFragmentManager.findFragmentByTag("FRAG_DLG_REWARDED_AD_SUGGEST") as RewardedAdSuggestDialog?
            if (rewardedAdSuggestDialog != null && !rewardedAdSuggestDialog.isHidden) {
                rewardedAdSuggestDialog.closeDialog()
            }
            val generalDialog = parentFragmentManager.findFragmentByTag("FRAG_DLG_GENERAL") as GeneralDialog?
            if (generalDialog != null && !generalDialog.isHidden) {
                generalDialog.closeDialog()
            }
            val geniusDialog = parentFragmentManager.findFragmentByTag("FRAG_DLG_GENIUS") as GeniusDialog?
            if (geniusDialog != null && !geniusDialog.isHidden) {
                geniusDialog.dismiss()
            }
            val helpInfoDialog = parentFragmentManager.findFragmentByTag("FRAG_DLG_HELP_INFO") as HelpInfoDialog?
            if (helpInfoDialog != null && !helpInfoDialog.isHidden) {
                helpInfoDialog.dismiss()
            }
            val soundDialog = parentFragmentManager.findFragmentByTag("FRAG_DLG_SOUND") as SoundDialogFragment?
            if (soundDialog != null && !soundDialog.isHidden) {
                soundDialog.dismiss()
            }
            toggleMenu(false)
            afterDialogsClosed()
        } catch (e: IllegalStateException) {
            Log.d(AppConstants.TAG_UI, e.toString())
        }
    }

    private fun afterDialogsClosed() {
    }

    /**
     * Fills the player panel from mainViewModel.demoPlayerInfo and sets mode 1.
     */
    private fun showGameInfo() {

        with(binding.playerPanelView.gameInfoView) {
            val playerInfo = mainViewModel.demoPlayerInfo
            tvName.text = playerInfo.name
            ivImage.setImageDrawable(playerInfo.image)

            mode = 1
        }

    }

    /**
     * Authenticated accounts see the demo info. Otherwise mode 1 with a name and an icon loaded
     * through ImageManager is used only when getSetting() is true and the player has a display
     * name and an icon; mode 2 covers a missing name, a missing icon or getSetting() being false.
     */
    private fun updatePlayerInfo() {
        val gameInfoView = binding.playerPanelView.gameInfoView

        if (mainViewModel.isAuthenticatedAccount) {
            showGameInfo()
        } else {

            if (mainViewModel.getSetting()) {
                val player = mainViewModel.player

                if (player?.displayName == null) {
                    gameInfoView.mode = 2
                    return
                }
                gameInfoView.name = player.displayName

                Log.i(AppConstants.TAG_UI, " Has Icon : ${player.hasIconImage()} , Icon = ${player.iconImageUri}" +
                        "  , HiRes = ${player.hiResImageUri}")

                if (player.hasIconImage()) {

                    gameInfoView.mode = 1
                    val iconImageUri = player.iconImageUri
                    if (iconImageUri != null) {
                        ImageManager.create(requireContext()).loadImage(gameInfoView.ivImage, iconImageUri)
                    }
                    Log.i(AppConstants.TAG_UI, " ImageManager isRequestedDrawabl out - Menu")
                } else gameInfoView.mode = 2

            } else {
                gameInfoView.mode = 2
            }
        }
    }

    /**
     * Sets the maximum to the level's full time and the progress to the timer's current progress,
     * so the bar matches the timer after a level change or a recreated view.
     */
    private fun updateProgressMax(currentQuestionIndex: Int) {

        with(binding.playerPanelView) {
            val levelTime = gameViewModel.getCurrentLevelTime(currentQuestionIndex)

            customProgressBar.setMax(levelTime)
            customProgressBar.setProgress(gameViewModel.timer().getProgress())
        }
    }

    companion object {

        /**
         * For example, "q1.png" becomes "imgs/q1.png"; getAssetFileUrl adds the asset-file scheme
         * in front of that path.
         */
        fun getAssetImagePath(fileName: String) = "imgs/$fileName"

        fun getAssetFileUrl(fileName: String) = "file:///android_asset/${getAssetImagePath(fileName)}"

        fun createFragment(): GameFragment = GameFragment()

        /**
         * Shuffles in place, with a swap at each position from the end down to 1, and returns the
         * same list. For 4 items the positions are 3, 2 and 1, each swapped with a random index
         * from 0 to itself.
         */
        fun shuffle(ar: ArrayList<Int>): ArrayList<Int> {
            val rnd = Random()
            for (i in ar.size - 1 downTo 1) {
                val index = rnd.nextInt(i + 1)
                // Simple swap
                val a = ar[index]
                ar[index] = ar[i]
                ar[i] = a
            }

            return ar
        }
    }


}

/**
 * Type of clickListener; the view it receives is cast to BtnAnswerView.
 */
internal typealias OnAnswerClick = (View) -> Unit
