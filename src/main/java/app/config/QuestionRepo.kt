/*
 * Both query functions use the helper's readable database when the given instance is closed and
 * run a format-string query. For each row they decode column 2 and build a Question whose answer
 * list starts with the correct answer. They then close the cursor. queryQuestions substitutes only
 * the level and returns a LinkedList. queryQuestionsExcluding also splices in excluded ids and a
 * row limit and returns an ArrayList.
 */
package app.config

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import model.Answer
import model.Question
import java.util.LinkedList

/**
 * Loads quiz questions whose question text and answers are stored as one content column that
 * [QuestionContentParser.decrypt] splits into five parts.
 */
object QuestionRepo {
    /**
     * The query must return id, level and encoded content in columns 0 to 2, with an optional
     * picture name in column 3. encryptor may be null only when no row comes back, because the
     * first row dereferences it with !!.
     */
    fun queryQuestions(
        myDbHelper: DbHelper,
        dbInstance: SQLiteDatabase,
        encryptor: QuestionContentParser?,
        queryDecrypted: String,
        level: Int,
        selectionArgs: Array<String>? = null
    ): List<Question> {
        Log.i(AppConstants.sdLogTag, "RS")
        val res = LinkedList<Question>()

        // The cursor comes from whichever database is chosen here, so a closed dbInstance does not
        // make the query fail.
        val readableDatabase = if (!dbInstance.isOpen) myDbHelper.readableDatabase else dbInstance
        // The pattern takes the level as its only format argument; for example "... WHERE level =
        // %d" with level 3 becomes "... WHERE level = 3".
        val c = readableDatabase.rawQuery(String.format(queryDecrypted, level), selectionArgs)
        if (c.moveToFirst()) {
            do {
                val questionId = c.getInt(0)
                val questionLevel = c.getInt(1)
                val encrypted = c.getString(2)
                // decrypt must yield at least five parts, otherwise parts[4] throws; a NULL
                // content column throws at the !! first.
                val parts = encryptor!!.decrypt(encrypted!!)
                val text = parts[0]
                val rightAnswer = parts[1]
                val wrongAnswer1 = parts[2]
                val wrongAnswer2 = parts[3]
                val wrongAnswer3 = parts[4]
                // The answer at index 0 is always the correct one, so any shuffling has to happen
                // later. The text "null" marks a missing answer, as in queryQuestionsExcluding.
                val answers = mutableListOf(
                    Answer(0, rightAnswer, true),
                    Answer(1, wrongAnswer1, false),
                )
                // A missing third or fourth answer leaves a two- or three-answer question; ids
                // stay 2 and 3 when present.
                if (wrongAnswer2 != "null") answers.add(Answer(2, wrongAnswer2, false))
                if (wrongAnswer3 != "null") answers.add(Answer(3, wrongAnswer3, false))
                res.add(Question(questionId, questionLevel, 0, 0, text, answers, imageOf(c)))
            } while (c.moveToNext())
        }
        c.close()
        return res
    }
    /**
     * Identical row decoding to queryQuestions, but excludedIds is inserted as raw text rather
     * than bound. Format arguments are filled in the order level, excludedIds, count. Example:
     * level 2, excludedIds "4,9", count 5 with "... level = %d AND id NOT IN (%s) LIMIT %d"
     * selects up to five level-2 rows other than ids 4 and 9.
     */
    fun queryQuestionsExcluding(
        myDbHelper: DbHelper,
        dbInstance: SQLiteDatabase,
        encryptor: QuestionContentParser,
        queryDecrypted: String,
        level: Int,
        count: Int,
        excludedIds: String,
        selectionArgs: Array<String>? = null
    ): List<Question> {
        Log.d(AppConstants.sdLogTag, "RS")
        val res =
            ArrayList<Question>()

        val readableDatabase = if (!dbInstance.isOpen) myDbHelper.readableDatabase else dbInstance
        val c = readableDatabase.rawQuery(String.format(queryDecrypted, level, excludedIds, count), selectionArgs)
        if (c.moveToFirst()) {

            do {
                val questionId = c.getInt(0)
                val questionLevel = c.getInt(1)
                val encrypted = c.getString(2)
                val parts = encryptor.decrypt(encrypted!!)
                val text = parts[0]
                val rightAnswer = parts[1]
                val wrongAnswer1 = parts[2]
                val wrongAnswer2 = parts[3]
                val wrongAnswer3 = parts[4]
                val answers = mutableListOf(
                    Answer(0, rightAnswer, true),
                    Answer(1, wrongAnswer1, false),
                )
                if (wrongAnswer2 != "null") answers.add(Answer(2, wrongAnswer2, false))
                if (wrongAnswer3 != "null") answers.add(Answer(3, wrongAnswer3, false))
                res.add(Question(questionId, questionLevel, 0, 0, text, answers, imageOf(c)))
            } while (c.moveToNext())
        }
        c.close()
        return res
    }

    /** The picture file of the row, read from an optional fourth column. */
    private fun imageOf(c: Cursor): String? =
        if (c.columnCount > 3 && !c.isNull(3)) c.getString(3) else null
}
