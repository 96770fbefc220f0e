// Stand-in for Google Play Games: achievements client. Unlocks and steps are kept in memory
// (PlayServicesState); load() answers a buffer of the achievements the player has touched.
// Step totals are unknown here, so steps never unlock an achievement by themselves.
package com.google.android.gms.games

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.PlayServicesState
import com.google.android.gms.games.achievement.Achievement
import com.google.android.gms.games.achievement.AchievementBuffer
import com.google.android.gms.tasks.Task

class AchievementsClient internal constructor(private val account: GoogleSignInAccount) {
    private fun update(id: String, change: (PlayServicesState.AchievementProgress) -> PlayServicesState.AchievementProgress) {
        PlayServicesState.playerIdIfSignedIn(account)?.let { PlayServicesState.updateAchievement(it, id, change) }
    }

    fun unlock(id: String) = update(id) { it.copy(unlocked = true) }

    /** Raises the steps to at least [numSteps] (never lowers them). */
    fun setSteps(id: String, numSteps: Int) = update(id) { it.copy(steps = maxOf(it.steps, numSteps)) }

    /**
     * forceReload is ignored; the answer always comes from the in-memory state.
     */
    fun load(forceReload: Boolean): Task<AnnotatedData<AchievementBuffer>> = Games.whenSignedIn(account) { playerId ->
        val items = PlayServicesState.achievements(playerId).map {
            Achievement(it.achievementId, if (it.unlocked) Achievement.STATE_UNLOCKED else Achievement.STATE_LOCKED, it.steps)
        }
        AnnotatedData(AchievementBuffer(items))
    }

    fun getAchievementsIntent(): Task<Intent> = Games.whenSignedIn(account) { Intent("${PlayServicesState.PREFIX}.ACHIEVEMENTS") }
}
