// Stand-in for Google Play Games: an achievement as loaded, and the buffer load() returns.
package com.google.android.gms.games.achievement

class Achievement(val achievementId: String, val state: Int, val type: Int, val currentSteps: Int) {
    override fun toString() = "Achievement($achievementId, state=$state, steps=$currentSteps)"

    companion object {
        const val STATE_UNLOCKED = 0
        const val STATE_REVEALED = 1
        const val STATE_HIDDEN = 2
        const val TYPE_STANDARD = 0
        const val TYPE_INCREMENTAL = 1
    }
}

class AchievementBuffer internal constructor(private val items: List<Achievement>) : Iterable<Achievement> {
    val count get() = items.size
    fun get(position: Int) = items[position]
    override fun iterator() = items.iterator()
    fun release() {}
    fun close() {}
}
