// Stand-in for Google Play Games: leaderboards client. Submitted scores are kept in memory
// (PlayServicesState); loadCurrentPlayerLeaderboardScore answers the player's best submitted score
// (null data when none). Time span and collection are not told apart.
package com.google.android.gms.games

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.PlayServicesState
import com.google.android.gms.games.leaderboard.LeaderboardScore
import com.google.android.gms.tasks.Task

class LeaderboardsClient internal constructor(private val account: GoogleSignInAccount) {
    /** Fire and forget, as in the real client; dropped when the account is not signed in. */
    fun submitScore(leaderboardId: String, score: Long) {
        PlayServicesState.playerIdIfSignedIn(account)?.let {
            PlayServicesState.submit(PlayServicesState.SubmittedScore(it, leaderboardId, score))
        }
    }

    fun loadCurrentPlayerLeaderboardScore(leaderboardId: String, span: Int, leaderboardCollection: Int): Task<AnnotatedData<LeaderboardScore>> =
        Games.whenSignedIn(account) { playerId ->
            AnnotatedData(PlayServicesState.bestScore(leaderboardId, playerId)?.let { LeaderboardScore(it) })
        }

    fun getLeaderboardIntent(leaderboardId: String): Task<Intent> =
        Games.whenSignedIn(account) { Intent("${PlayServicesState.PREFIX}.LEADERBOARD") }
}
