// Stand-in for Google Play Games: an achievement as loaded, and the buffer load() returns.
package com.google.android.gms.games.achievement

class Achievement(val achievementId: String, val state: Int, val currentSteps: Int) {
    companion object {
        /** The app reads state 0 as unlocked. */
        const val STATE_UNLOCKED = 0
        /**
         * Real Achievement defines no STATE_LOCKED.
         */
        const val STATE_LOCKED = 1
    }
}

class AchievementBuffer internal constructor(private val items: List<Achievement>) : Iterable<Achievement> {
    override fun iterator() = items.iterator()

    /** The items are plain objects here, so there is nothing to free. */
    fun release() {}
}
