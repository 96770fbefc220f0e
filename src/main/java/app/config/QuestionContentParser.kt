package app.config

import android.content.Context

/**
 * Reads the content column of a question row. The column holds the question and its answers as
 * one plain record: five fields separated by tabs (question, right answer, three wrong ones, the
 * text "null" for a missing answer). No key and no cipher are involved.
 */
class QuestionContentParser private constructor(context: Context) {

    /** Splits a content record into its five parts. */
    fun decrypt(encrypted: String): List<String> = encrypted.split(FIELD_SEPARATOR)

    companion object {
        // split keeps empty fields and never pads, so a record with fewer tabs gives fewer than
        // five parts.
        const val FIELD_SEPARATOR = '\t'

        // @Volatile makes the instance assigned under the lock visible to threads that check it
        // without the lock.
        @Volatile
        private var instance: QuestionContentParser? = null

        fun getInstance(context: Context): QuestionContentParser =
            instance ?: synchronized(this) {
                // Only the first caller's context is used; later calls get the same instance.
                instance ?: QuestionContentParser(context.applicationContext).also { instance = it }
            }
    }
}
