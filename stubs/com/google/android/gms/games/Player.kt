// Stand-in for Google Play Games: a player, built from the signed-in account
// (id, display name, and the account photo as icon).
package com.google.android.gms.games

import android.net.Uri

class Player(val playerId: String, val displayName: String, val iconImageUri: Uri?, val hiResImageUri: Uri?) {
    fun hasIconImage() = iconImageUri != null
}
