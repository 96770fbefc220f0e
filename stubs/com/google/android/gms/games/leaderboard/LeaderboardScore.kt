// Stand-in for Google Play Games: a loaded leaderboard score and the span/collection constants
// (not told apart by the stand-in).
package com.google.android.gms.games.leaderboard

class LeaderboardScore(val rawScore: Long)

object LeaderboardVariant {
    /**
     * The real value is 2.
     */
    const val TIME_SPAN_ALL_TIME = 0
    const val COLLECTION_PUBLIC = 0
}
