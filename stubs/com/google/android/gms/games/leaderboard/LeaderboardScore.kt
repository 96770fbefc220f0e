// Stand-in for Google Play Games: a loaded leaderboard score and the span/collection constants.
package com.google.android.gms.games.leaderboard

class LeaderboardScore(val rawScore: Long, val displayScore: String, val scoreHolderDisplayName: String?) {
    override fun toString() = "LeaderboardScore($rawScore)"
}

object LeaderboardVariant {
    const val TIME_SPAN_DAILY = 0
    const val TIME_SPAN_WEEKLY = 1
    const val TIME_SPAN_ALL_TIME = 2
    const val COLLECTION_PUBLIC = 0
    const val COLLECTION_FRIENDS = 3
}
