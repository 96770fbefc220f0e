package model

/** One answer of a question; [selected] marks the right one after [Question.select]. */
class Answer(val index: Int, val text: String?, val isCorrect: Boolean) {
    var selected = false

    val answerTxt: String? get() = text
}

/**
 * A question of one level with two to four answers, the right one first as read from the data;
 * [img] names a picture under assets/imgs.
 */
class Question(
    val id: Int,
    val level: Int,
    val group: Int,
    val flags: Int,
    val text: String?,
    val answers: MutableList<Answer>,
    var img: String? = null
) {
    val txt: String? get() = text

    /** Shuffles the answers (kept in order when [keepOrder]) and marks the right one as selected. */
    fun select(keepOrder: Boolean) {
        // Shuffles in place; each Answer keeps its index, so after this index no longer matches
        // its position in answers.
        if (!keepOrder) answers.shuffle()
        // Sets every flag anew, so repeated calls leave only correct answers selected.
        answers.forEach { it.selected = it.isCorrect }
    }
}
