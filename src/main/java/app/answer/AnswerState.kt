package app.answer

/** How an answer button shows: selectable, picked, revealed right or wrong, disabled by a lifeline, or absent. */
enum class AnswerState {
    /**
     * Declaration order fixes each state's ordinal and its place in values().
     */
    SIMPLE, SELECTED, WRONG, CORRECT, CORRECT_WITH_ANIMATION, DISABLED, INVISIBLE, GONE_ISNOT_EXIST
}
