// Stand-in for Google Sign-In and Play Games: the one in-memory "server" state shared by the
// stand-in clients (who is signed in, submitted leaderboard scores, achievement unlocks/steps),
// plus the test hooks. A test resets it with PlayServicesState.reset().
//
// Bringing an account: the sign-in screen's result intent carries the account in the extras below;
// build one with signInResultIntent(account) and deliver it as the result of the request that
// MainActivity.launchSignInIntent() started. A test may also set signedInAccount directly.
// An account without an id is no player: the games clients answer it as signed out.
package com.google.android.gms.common

import android.content.Intent
import android.net.Uri
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

object PlayServicesState {
    /** Prefix of the stand-ins' intent actions and extras. */
    internal const val PREFIX = "stubs.playservices"
    private const val EXTRA_ACCOUNT_ID = "$PREFIX.ACCOUNT_ID"
    private const val EXTRA_DISPLAY_NAME = "$PREFIX.DISPLAY_NAME"
    private const val EXTRA_EMAIL = "$PREFIX.EMAIL"
    private const val EXTRA_PHOTO_URL = "$PREFIX.PHOTO_URL"

    /** Status codes of the stand-ins' failures; the app checks 12501 (the player cancelled). */
    internal const val STATUS_CANCELLED = 12501
    internal const val STATUS_FAILED = 1
    internal const val STATUS_SIGNED_OUT = 2

    data class SubmittedScore(val playerId: String, val leaderboardId: String, val score: Long)
    data class AchievementProgress(val playerId: String, val achievementId: String, val unlocked: Boolean, val steps: Int)

    /** The account GoogleSignIn.getLastSignedInAccount answers; null = signed out. */
    @JvmStatic @Volatile var signedInAccount: GoogleSignInAccount? = null

    private val scores = mutableListOf<SubmittedScore>()
    private val achievementMap = linkedMapOf<Pair<String, String>, AchievementProgress>()

    /** Best (highest) submitted score of a player on a leaderboard, or null if none was submitted. */
    @JvmStatic fun bestScore(leaderboardId: String, playerId: String? = signedInAccount?.id): Long? =
        synchronized(this) { scores.filter { it.playerId == playerId && it.leaderboardId == leaderboardId }.maxOfOrNull { it.score } }

    /** Achievements a player has touched (unlocked or stepped), in first-touch order. */
    @JvmStatic fun achievements(playerId: String? = signedInAccount?.id): List<AchievementProgress> =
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

    /** The player id of [account] when it is the signed-in account and has an id, else null. */
    internal fun playerIdIfSignedIn(account: GoogleSignInAccount) = account.id?.takeIf { it == signedInAccount?.id }

    internal fun submit(entry: SubmittedScore) = synchronized(this) { scores += entry }

    internal fun updateAchievement(playerId: String, achievementId: String, change: (AchievementProgress) -> AchievementProgress) =
        synchronized(this) {
            val key = playerId to achievementId
            val current = achievementMap[key] ?: AchievementProgress(playerId, achievementId, false, 0)
            achievementMap[key] = change(current)
        }
}
