// Stand-in for Google Play Games: players client; currentPlayer is built from the account.
package com.google.android.gms.games

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.playerId
import com.google.android.gms.tasks.Task

class PlayersClient internal constructor(private val account: GoogleSignInAccount) {
    val currentPlayer: Task<Player>
        get() = Games.whenSignedIn(account) {
            Player(account.playerId(), account.displayName ?: account.email ?: "", account.photoUrl, account.photoUrl)
        }
}
