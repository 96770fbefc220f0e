// Stand-in for Google Play Games: achievements client. Unlocks and steps are kept in memory
// (PlayServicesState); load() answers a buffer of the achievements the player has touched.
// Step totals are unknown here, so steps never unlock an achievement by themselves.
package com.google.android.gms.games

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.PlayServicesState
import com.google.android.gms.common.playerId
import com.google.android.gms.games.achievement.Achievement
import com.google.android.gms.games.achievement.AchievementBuffer
import com.google.android.gms.tasks.Task

class AchievementsClient internal constructor(private val account: GoogleSignInAccount) {
    private fun update(id: String, change: (PlayServicesState.AchievementProgress) -> PlayServicesState.AchievementProgress) {
        if (PlayServicesState.isSignedIn(account)) PlayServicesState.updateAchievement(account.playerId(), id, change)
    }

    fun unlock(id: String) = update(id) { it.copy(unlocked = true) }

    /** Raises the steps to at least [numSteps] (never lowers them). */
    fun setSteps(id: String, numSteps: Int) = update(id) { it.copy(steps = maxOf(it.steps, numSteps), incremental = true) }

    fun increment(id: String, numSteps: Int) = update(id) { it.copy(steps = it.steps + numSteps, incremental = true) }

    fun load(forceReload: Boolean): Task<AnnotatedData<AchievementBuffer>> = Games.whenSignedIn(account) {
        val items = PlayServicesState.achievements(account.playerId()).map {
            Achievement(
                it.achievementId,
                if (it.unlocked) Achievement.STATE_UNLOCKED else Achievement.STATE_REVEALED,
                if (it.incremental) Achievement.TYPE_INCREMENTAL else Achievement.TYPE_STANDARD,
                it.steps
            )
        }
        AnnotatedData(AchievementBuffer(items), false)
    }

    fun getAchievementsIntent(): Task<Intent> = Games.whenSignedIn(account) {
        Intent("${GamesClient.PREFIX}.VIEW_ACHIEVEMENTS").setPackage(Games.PACKAGE)
    }
}
