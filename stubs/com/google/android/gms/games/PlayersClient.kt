// Stand-in for Google Play Games: players client; currentPlayer is built from the account (an
// account without an id gives no player: the task fails).
package com.google.android.gms.games

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task

class PlayersClient internal constructor(private val account: GoogleSignInAccount) {
    val currentPlayer: Task<Player>
        get() = Games.whenSignedIn(account) { Player(it, account.displayName ?: account.email ?: "", account.photoUrl, account.photoUrl) }
}
