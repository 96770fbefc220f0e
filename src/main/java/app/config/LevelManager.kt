package app.config

import app.game.MainViewModel
import model.Question

/**
 * Holds one question for each level of a game, read at random from the question database, and
 * swaps a level's question for another of the same level on request.
 */
class LevelManager internal constructor(
    mainViewModel: MainViewModel,
    val languageFamily: String
) {
    private val dbHelper: DbHelper = mainViewModel.dbHelper
    private val decoder: QuestionContentParser = mainViewModel.questionContentParser
    private val questions = arrayOfNulls<Question>(LEVEL_COUNT)
    /**
     * For each level, the ids shown in this game; replaceQuestion avoids them until none are left.
     */
    private val shownIds = HashMap<Int, MutableSet<Int>>()

    init {
        // All levels load up front; a level with no rows stays null, and selectLevel tries it
        // again.
        for (level in 0 until LEVEL_COUNT) load(level)
    }

    fun questionCount() = LEVEL_COUNT

    /** Reads the question of level [index] if it has none yet. */
    fun selectLevel(index: Int) {
        if (questions[index] == null) load(index)
    }

    /**
     * getOrNull returns null for an index outside 0 to 16 instead of throwing.
     */
    fun getQuestion(index: Int): Question? = questions.getOrNull(index)

    /**
     * Replaces question [id] of [level] with one of that level not shown yet in this game (or,
     * when all were shown, with any other one), then calls [onReplaced].
     */
    fun replaceQuestion(id: Int, level: Int, onReplaced: () -> Unit) {
        val shown = shownIds.getOrPut(level) { mutableSetOf() }.apply { add(id) }
        // The first query avoids every shown id. When none is left, the second avoids only the
        // current one, so a level with a single question keeps it.
        val next = queryOther(level, shown) ?: queryOther(level, setOf(id))
        if (next != null) {
            questions[level] = next
            shown.add(next.id)
        }
        // Called even when no other question was found.
        onReplaced()
    }

    private fun load(level: Int) {
        val question = QuestionRepo.queryQuestions(dbHelper, dbHelper.readableDatabase, decoder, QUERY_RANDOM, level,
            arrayOf(level.toString())).firstOrNull() ?: return
        questions[level] = question
        shownIds.getOrPut(level) { mutableSetOf() }.add(question.id)
    }

    /** The excluded ids are bound as arguments, one `?` each, after the level and before the count. */
    private fun queryOther(level: Int, excludedIds: Collection<Int>): Question? {
        // The argument order must match queryExcluding: the level, each excluded id, then the
        // limit 1. For example, level 4 with ids {7, 9} gives "4", "7", "9", "1".
        val args = listOf(level) + excludedIds + 1
        return QuestionRepo.queryQuestionsExcluding(dbHelper, dbHelper.readableDatabase, decoder,
            queryExcluding(excludedIds.size), level, 1, excludedIds.joinToString(","), args.map { it.toString() }.toTypedArray())
            .firstOrNull()
    }

    companion object {
        /** Levels 0 to 16, as many as the prize ladder has entries. */
        const val LEVEL_COUNT = 17

        /**
         * ORDER BY RANDOM() picks a new random row on each call.
         */
        private const val QUERY_RANDOM =
            "SELECT id, level, content, img FROM ${DbHelper.TABLE} WHERE level = ? ORDER BY RANDOM() LIMIT 1"

        /**
         * Both callers pass at least one id, so the list always has a placeholder.
         */
        private fun queryExcluding(idCount: Int) =
            "SELECT id, level, content, img FROM ${DbHelper.TABLE} WHERE level = ? AND id NOT IN (" +
                    List(idCount) { "?" }.joinToString(",") + ") ORDER BY RANDOM() LIMIT ?"
    }
}
