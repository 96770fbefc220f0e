// Stand-in for Google Sign-In and Play Games: the one in-memory "server" state shared by the
// stand-in clients (who is signed in, submitted leaderboard scores, achievement unlocks/steps),
// plus the test hooks. A test resets it with PlayServicesState.reset().
//
// Bringing an account: the sign-in screen's result intent carries the account in the extras below;
// build one with signInResultIntent(account) and deliver it as the result of the request that
// MainActivity.launchSignInIntent() started. A test may also set signedInAccount directly.
package com.google.android.gms.common

import android.content.Intent
import android.net.Uri
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

object PlayServicesState {
    const val EXTRA_ACCOUNT_ID = "com.google.android.gms.stub.ACCOUNT_ID"
    const val EXTRA_DISPLAY_NAME = "com.google.android.gms.stub.DISPLAY_NAME"
    const val EXTRA_EMAIL = "com.google.android.gms.stub.EMAIL"
    const val EXTRA_PHOTO_URL = "com.google.android.gms.stub.PHOTO_URL"
    /** Optional: a result intent without an account fails with this status code (default 12500). */
    const val EXTRA_STATUS_CODE = "com.google.android.gms.stub.STATUS_CODE"

    data class SubmittedScore(val playerId: String, val leaderboardId: String, val score: Long)
    data class AchievementProgress(val playerId: String, val achievementId: String, val unlocked: Boolean, val steps: Int, val incremental: Boolean)

    /** The account GoogleSignIn.getLastSignedInAccount answers; null = signed out. */
    @JvmStatic @Volatile var signedInAccount: GoogleSignInAccount? = null

    private val scores = mutableListOf<SubmittedScore>()
    private val achievementMap = linkedMapOf<Pair<String, String>, AchievementProgress>()

    /** Every submitScore call, in order. */
    @JvmStatic val submittedScores: List<SubmittedScore> get() = synchronized(this) { scores.toList() }

    /** Best (highest) submitted score of a player on a leaderboard, or null if none was submitted. */
    @JvmStatic fun bestScore(leaderboardId: String, playerId: String? = signedInAccount?.playerId()): Long? =
        synchronized(this) { scores.filter { it.playerId == playerId && it.leaderboardId == leaderboardId }.maxOfOrNull { it.score } }

    /** Achievements a player has touched (unlocked or stepped), in first-touch order. */
    @JvmStatic fun achievements(playerId: String? = signedInAccount?.playerId()): List<AchievementProgress> =
        synchronized(this) { achievementMap.values.filter { it.playerId == playerId } }

    @JvmStatic fun signInResultIntent(account: GoogleSignInAccount): Intent = Intent()
        .putExtra(EXTRA_ACCOUNT_ID, account.id)
        .putExtra(EXTRA_DISPLAY_NAME, account.displayName)
        .putExtra(EXTRA_EMAIL, account.email)
        .putExtra(EXTRA_PHOTO_URL, account.photoUrl?.toString())

    @JvmStatic fun reset() = synchronized(this) {
        signedInAccount = null
        scores.clear()
        achievementMap.clear()
    }

    internal fun accountFrom(intent: Intent): GoogleSignInAccount? {
        val id = intent.getStringExtra(EXTRA_ACCOUNT_ID) ?: return null
        return GoogleSignInAccount(id, intent.getStringExtra(EXTRA_DISPLAY_NAME), intent.getStringExtra(EXTRA_EMAIL),
            intent.getStringExtra(EXTRA_PHOTO_URL)?.let(Uri::parse))
    }

    internal fun isSignedIn(account: GoogleSignInAccount) = signedInAccount?.playerId() == account.playerId()

    internal fun submit(entry: SubmittedScore) = synchronized(this) { scores += entry }

    internal fun updateAchievement(playerId: String, achievementId: String, change: (AchievementProgress) -> AchievementProgress) =
        synchronized(this) {
            val key = playerId to achievementId
            val current = achievementMap[key] ?: AchievementProgress(playerId, achievementId, false, 0, false)
            achievementMap[key] = change(current)
        }
}

internal fun GoogleSignInAccount.playerId(): String = id ?: email ?: "player"
