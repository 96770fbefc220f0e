// Stand-in for Google Sign-In: a signed-in Google account (what the sign-in result carries).
package com.google.android.gms.auth.api.signin

import android.net.Uri

class GoogleSignInAccount(val id: String?, val displayName: String?, val email: String?, val photoUrl: Uri?) {
    override fun equals(other: Any?) = other is GoogleSignInAccount && other.id == id && other.email == email
    override fun hashCode() = (id ?: email).hashCode()
    override fun toString() = "GoogleSignInAccount(id=$id, displayName=$displayName)"
}
