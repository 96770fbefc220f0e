/*
 * Holds the state of one quiz run so that it outlives screen rebuilds: the question index, the
 * score, the answer button states, the lifeline counters and a progress bar controller. The screen
 * observes the LiveData fields and collects events for one-off commands such as start, resume,
 * refresh and back arrow visibility. resetGame runs from init and from restartGame, clears the
 * counters and builds a new ProgressBarController bound to this model. Timer calls go through that
 * controller, with durations picked by question index from RemoteConfig. The members near the end
 * forward to the earlier ones under other names and share their state.
 */
package app.game

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.answer.AnswerState
import app.config.AppConstants
import app.config.AppConstants.HelpType
import app.config.LevelManager
import app.config.QuestionRepo
import app.config.RemoteConfig
import app.level.GameLevel
import app.progress.ProgressBarController
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import model.Question
import java.util.Locale

class GameViewModel(application: Application) : AndroidViewModel(application) {


    var score = 0
    var currentLevelManager: LevelManager? = null
    lateinit var progressBarController: ProgressBarController
    var isHintUsed = false
    /**
     * With no replay and no extra buffer, an event emitted while nobody collects is lost, and emit
     * suspends until each collector takes it, so every emitter launches in viewModelScope.
     */
    private val _events = MutableSharedFlow<GameUiState>()
    val events: SharedFlow<GameUiState> = _events.asSharedFlow()

    interface GameUiState

    object GameUiStateResume : GameUiState
    data class GameUiStateRefreshCurrentQuestion(val startProgressImmediately: Boolean) : GameUiState
    object GameUiStateResumeProgressBarOnly : GameUiState
    data class GameUiStateBackArrowVisibility(val isVisible: Boolean) : GameUiState
    object GameUiStateStart : GameUiState


    var isAnswerLocked = true
    var isRefreshAllowed = true // флаг для отслеживания доступности кнопки обновления
    var currentIndex = 0

    val progressLiveData = MutableLiveData<Int>()
    var isReady = true
    val repository = QuestionRepo
    /**
     * Seventeen entries at positions 0 to 16; getQuestionConfigAt, getQuestionConfigForIndex and
     * nextLevel all read by position, so the order must follow the question index.
     */
    val questionConfigs = listOf(
        GameLevel(0, 0,  1, false),
        GameLevel(1,  1000, 1, false),
        GameLevel(2, 3000, 1, false),
        GameLevel(3, 4000, 1, false),
        GameLevel(4, 7000, 1, true),
        GameLevel(5, 10000, 1, false),
        GameLevel(6, 20000, 1, false),
        GameLevel(7,  25000, 1, false),
        GameLevel(8, 50000, 1, true),
        GameLevel(9 , 100000, 1, false),
        GameLevel(10 , 150000, 1, false),
        GameLevel(11 , 200000, 1, false),
        GameLevel(12 , 350000, 1, true),
        GameLevel(13 , 450000, 1, false),
        GameLevel(14 , 600000, 1, false),
        GameLevel(15 , 750000, 1, false),
        GameLevel(16 , 1000000, 1, false)
    )
    val timerLiveData = MutableLiveData<Int>()
    val dialogLiveData = MutableLiveData<Any?>()
    val hintLiveData = MutableLiveData<Any?>()
    val questionLiveData = MutableLiveData<Any?>()
    var loadingLiveData = MutableLiveData<Boolean>()
        private set
    var resultLiveData = MutableLiveData<Boolean>()
        private set
    /**
     * Keys 0 to 3, one per answer button; setAnswerState throws a NullPointerException for any
     * other index.
     */
    val answerStates = mapOf(
        0 to MutableLiveData<AnswerState>(),
        1 to MutableLiveData<AnswerState>(),
        2 to MutableLiveData<AnswerState>(),
        3 to MutableLiveData<AnswerState>()
    )


    /**
     * Nothing here fills these, so each holds null until something sets it.
     */
    val lifelineStates = mapOf(
        HelpType.REFRESH to MutableLiveData<Int>(),
        HelpType.FIFTY_FIFTY to MutableLiveData<Int>(),
        HelpType.EYE_SHOW to MutableLiveData<Int>(),
        HelpType.GENIUS to MutableLiveData<Int>(),

        HelpType.TWO_ATTEMPTS to MutableLiveData<Int>()

    )

    // State of the running game, as the game screen reads it
    var isNewGame = true
    var isGameContinue = true
    var isGameActive = true
    var isGameStartedFirstTime = false
    /** Position of the right answer of the question on screen. */
    var selectedAnswerIndex = 0
    val applicationLanguageFamily: String = Locale.getDefault().language
    private val gameStarted = MutableLiveData(false)
    private val twoAttemptsUsed = MutableLiveData(false)
    private val playerPoints = MutableLiveData<Int>()
    private val nextPrize = MutableLiveData<Int>()
    private val levelPosition = MutableLiveData<Int>()
    private var menuOpen = false

    /**
     * progressBarController is lateinit and first set by resetGame, so this call must stay in
     * init.
     */
    init {

        Log.d(AppConstants.logTag, "Game frag, ViewModel: init GameViewModel")

        resetGame()
    }

    // Преобразует индекс текущего вопроса к началу его уровня
    private fun indexToGroupStart(index: Int): Int {
        // Rounds down to the start of a block of four: 6 gives 4, 11 gives 8, 16 or more gives 16,
        // and negatives give 0.
        return when {
            index <= 3 -> 0
            index <= 7 -> 4
            index <= 11 -> 8
            index <= 15 -> 12
            else -> 16
        }
    }


    fun pauseProgressBar() {
        Log.i(AppConstants.logTag, "Game frag pauseProgressBar() method")
        progressBarController.pause()
    }

    fun refreshCurrentQuestion(startProgressImmediately: Boolean) {
        viewModelScope.launch {
            _events.emit(GameUiStateRefreshCurrentQuestion(startProgressImmediately))
        }
    }

    fun resetGame() {
        Log.d(AppConstants.logTag, " Game frag,  ViewModel: reset GameViewModel")
        currentIndex = 0
        score = 0
        // The game screen starts a new game when it opens next.
        isNewGame = true
        isGameActive = true
        // postValue takes effect later on the main thread, while progressLiveData below is set at
        // once through value, which requires the main thread; observers can see the progress reset
        // before these.
        loadingLiveData.postValue(false)
        resultLiveData.postValue(true)
        isAnswerLocked = true
        questionLiveData.postValue(null)
        currentLevelManager = null
        isRefreshAllowed = true
        // Anyone still holding the previous controller keeps driving an object this model no
        // longer uses.
        progressBarController = ProgressBarController(this) // Создаем новый контроллер

        progressLiveData.value = 0
        isReady = true
    }


    fun restartProgressBar() {
        // currentIndex must already point at the question being timed, because the duration is
        // derived from it.
        progressBarController.restart(durationMs = getDurationForIndex(currentIndex))
    }

    fun emitResumeEvent() = viewModelScope.launch {
        _events.emit(GameUiStateResume)
    }

    fun emitResumeProgressBarOnlyEvent() = viewModelScope.launch {
        _events.emit(GameUiStateResumeProgressBarOnly)
    }

    fun setAnswerState(index: Int, state: AnswerState) {
        Log.i(AppConstants.logTag, "Set_ Answers -2, index = $index")
        answerStates[index]!!.postValue(state)
    }

    fun markCorrectWithAnimation(index: Int) {
        setAnswerState(index, AnswerState.CORRECT_WITH_ANIMATION)

        // Через 900 мс показать статичный правильный ответ
        Handler(Looper.getMainLooper()).postDelayed({
            setAnswerState(index, AnswerState.CORRECT)
        }, 900)
    }



    fun emitBackArrowVisibility(isVisible: Boolean) {
        viewModelScope.launch {
            _events.emit(GameUiStateBackArrowVisibility(isVisible))
        }
    }


    fun emitStartEvent() = viewModelScope.launch {
        _events.emit(GameUiStateStart)
    }

    // Функция завершения таймера сложности
    fun endProgressBar() {
        Log.i(AppConstants.logTag, "Game frag endProgressBar() method")
        progressBarController.end()


    }

    fun restartGame() {
        // The old controller must end before resetGame swaps in a new one; in the other order the
        // new controller would end and the old one would keep running.
        endProgressBar()
        resetGame()

    }

    fun getQuestionConfigForIndex(index: Int): GameLevel {
        // Возвращает конфигурацию только для минимального уровня сложности в данной группе
        return questionConfigs[indexToGroupStart(index)]  // Возвращаем минимальный уровень
    }

    fun getQuestionConfigAt(index: Int): GameLevel {
        // Takes the exact entry, so any index outside 0 to 16 throws IndexOutOfBoundsException.
        return questionConfigs[index]
    }

    fun getDurationForIndex(index: Int): Int {
        // Indexes 0 to 4 use questionDurations[0], 5 to 9 use [1], and 10 and above use [2], so
        // the list needs at least three entries.
        return when {
            index <= 4 -> RemoteConfig.questionDurations[0]   // до 5-го вопроса
            index <= 9 -> RemoteConfig.questionDurations[1]  // до 10-го вопроса
            index <= 14 -> RemoteConfig.questionDurations[2] // до 15-го вопроса
            else -> RemoteConfig.questionDurations[2]
        }
    }

    // The game screen's names for the members above
    val levels get() = questionConfigs
    var levelManager: LevelManager?
        get() = currentLevelManager
        set(value) { currentLevelManager = value }
    /**
     * Reads and writes currentIndex, so the two names always hold the same value.
     */
    var currentLevel: Int
        get() = currentIndex
        set(value) { currentIndex = value }
    fun answerStates() = answerStates
    fun helpCounts() = lifelineStates
    fun timer() = progressBarController
    fun progressBarPosition() = progressLiveData
    fun getCurrentLevelTime(index: Int) = getDurationForIndex(index)
    fun stopGameTimer() = pauseProgressBar()
    fun markAnswerCorrect(index: Int) = markCorrectWithAnimation(index)

    /** The question on screen; the question report dialog reads it as [questionLiveData]. */
    @Suppress("UNCHECKED_CAST")
    fun currentQuestion() = questionLiveData as MutableLiveData<Question?>

    /**
     * This class never writes these LiveData after creating them; callers get the mutable objects
     * themselves.
     */
    fun isGameStarted() = gameStarted
    fun isTwoAttemptsUsed() = twoAttemptsUsed
    fun freezedPlayerPoints() = playerPoints
    fun messageText() = nextPrize
    fun levelPanelPosition() = levelPosition
    /**
     * A plain field rather than LiveData, so no observer is told when it changes.
     */
    fun isMenuOpenState() = menuOpen
    fun setMenuOpenState(isOpen: Boolean) {
        menuOpen = isOpen
    }

    /** A right answer wins the next level's prize. */
    fun nextLevel() {
        // With currentLevel 3 the score becomes the prize of questionConfigs[4]; currentLevel must
        // stay below 16, because there is no entry 17.
        score = questionConfigs[currentLevel + 1].prize
    }

    override fun onCleared() {
        super.onCleared()
        Log.d(AppConstants.logTag, "Game frag, ViewModel: onCleared GameViewModel")
    }
}
