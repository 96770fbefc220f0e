package app.config

import app.game.MainViewModel
import model.Question

/**
 * Holds one question for each level of a game, read at random from the question database, and
 * swaps a level's question for another of the same level on request.
 */
class LevelManager internal constructor(
    mainViewModel: MainViewModel,
    val languageFamily: String,
    private val levelCount: Int = LEVEL_COUNT
) {
    private val dbHelper: DbHelper = mainViewModel.musicPlayer
    private val decoder: AdController = mainViewModel.adController
    private val questions = arrayOfNulls<Question>(levelCount)
    private val shownIds = HashMap<Int, MutableSet<Int>>()
    var currentLevel = 0
        private set

    init {
        for (level in 0 until levelCount) load(level)
    }

    fun questionCount() = levelCount

    /** Makes [index] the current level, reading its question if it has none yet. */
    fun selectLevel(index: Int) {
        currentLevel = index
        if (questions[index] == null) load(index)
    }

    fun getQuestion(index: Int): Question? = questions.getOrNull(index)

    /**
     * Replaces question [id] of [level] with one of that level not shown yet in this game (or,
     * when all were shown, with any other one), then calls [onReplaced].
     */
    fun replaceQuestion(id: Int, level: Int, onReplaced: () -> Unit) {
        val shown = shownIds.getOrPut(level) { mutableSetOf() }.apply { add(id) }
        val next = queryOther(level, shown.joinToString(","))
            ?: queryOther(level, id.toString())
        if (next != null) {
            questions[level] = next
            shown.add(next.id)
        }
        onReplaced()
    }

    private fun load(level: Int) {
        val question = QuestionRepo.queryQuestions(dbHelper, dbHelper.readableDatabase, decoder, QUERY_RANDOM, level)
            .firstOrNull() ?: return
        questions[level] = question
        shownIds.getOrPut(level) { mutableSetOf() }.add(question.id)
    }

    // excludedIds is built from question ids only
    private fun queryOther(level: Int, excludedIds: String): Question? =
        QuestionRepo.queryQuestionsExcluding(dbHelper, dbHelper.readableDatabase, decoder, QUERY_EXCLUDING, level, 1, excludedIds)
            .firstOrNull()

    companion object {
        /** Levels 0 to 16, as many as the prize ladder has entries. */
        const val LEVEL_COUNT = 17

        private const val QUERY_RANDOM =
            "SELECT id, level, content, img FROM ${DbHelper.TABLE} WHERE level = %d ORDER BY RANDOM() LIMIT 1"
        private const val QUERY_EXCLUDING =
            "SELECT id, level, content, img FROM ${DbHelper.TABLE} WHERE level = %d AND id NOT IN (%s) ORDER BY RANDOM() LIMIT %d"
    }
}
