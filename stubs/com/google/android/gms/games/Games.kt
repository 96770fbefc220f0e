// Stand-in for Google Play Games: the entry point handing out the clients of a signed-in account.
// The clients keep their data in com.google.android.gms.common.PlayServicesState (in memory).
// Their tasks fail with an ApiException when the account is not the signed-in one or has no id.
package com.google.android.gms.games

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.PlayServicesState
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Games {
    /**
     * The context is ignored here; the real Games uses it to reach Play services.
     */
    @JvmStatic fun getPlayersClient(context: Context, account: GoogleSignInAccount) = PlayersClient(account)
    @JvmStatic fun getLeaderboardsClient(context: Context, account: GoogleSignInAccount) = LeaderboardsClient(account)
    @JvmStatic fun getAchievementsClient(context: Context, account: GoogleSignInAccount) = AchievementsClient(account)
    @JvmStatic fun getGamesClient(context: Context, account: GoogleSignInAccount) = GamesClient(account)

    /** A successful task when [account] is the signed-in player, else a signed-out failure. */
    internal fun <T> whenSignedIn(account: GoogleSignInAccount, block: (playerId: String) -> T): Task<T> {
        val playerId = PlayServicesState.playerIdIfSignedIn(account)
            ?: return Tasks.forException(ApiException(PlayServicesState.STATUS_SIGNED_OUT, "Signed out"))
        return Tasks.forResult(block(playerId))
    }
}
