// Stand-in for Google Play Games: games client (settings screen intent).
package com.google.android.gms.games

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.PlayServicesState
import com.google.android.gms.tasks.Task

class GamesClient internal constructor(private val account: GoogleSignInAccount) {
    val settingsIntent: Task<Intent>
        get() = Games.whenSignedIn(account) { Intent("${PlayServicesState.PREFIX}.SETTINGS") }
}
