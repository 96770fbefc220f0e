package app.level

/**
 * One step of the prize ladder: its index, its prize, the points a step is worth per prize unit
 * and whether it is a safe (won) level that is kept after a wrong answer.
 */
data class GameLevel(val index: Int, val prize: Int, val steps: Int, val isWon: Boolean) {

    /**
     * For example, prize 1000 with steps 3 gives 3000 points.
     */
    val points: Int get() = prize * steps

    /**
     * For example, index 5 with prize 1000 gives "5   1 000".
     */
    val levelText: String get() = "$index   ${formatPrize(prize)}"

    val earnedLevel: Boolean get() = isWon

    companion object {
        /** Groups the digits by three with spaces, e.g. 1000000 as "1 000 000". */
        fun formatPrize(prize: Int): String = String.format(java.util.Locale.US, "%,d", prize).replace(',', ' ')
    }
}
