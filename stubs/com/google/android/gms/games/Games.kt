// Stand-in for Google Play Games: the entry point handing out the clients of a signed-in account.
// The clients keep their data in com.google.android.gms.common.PlayServicesState (in memory).
// Their tasks fail with ApiException 4 (sign-in required) when the account is not the signed-in one.
package com.google.android.gms.games

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.PlayServicesState
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Games {
    @JvmStatic fun getPlayersClient(context: Context, account: GoogleSignInAccount) = PlayersClient(account)
    @JvmStatic fun getLeaderboardsClient(context: Context, account: GoogleSignInAccount) = LeaderboardsClient(account)
    @JvmStatic fun getAchievementsClient(context: Context, account: GoogleSignInAccount) = AchievementsClient(account)
    @JvmStatic fun getGamesClient(context: Context, account: GoogleSignInAccount) = GamesClient(account)

    /** A successful task when [account] is the signed-in one, else a sign-in-required failure. */
    internal fun <T> whenSignedIn(account: GoogleSignInAccount, block: () -> T): Task<T> =
        if (PlayServicesState.isSignedIn(account)) Tasks.forResult(block())
        else Tasks.forException(ApiException(Status(4, "SIGN_IN_REQUIRED")))

    internal const val PACKAGE = "com.google.android.play.games"
}
