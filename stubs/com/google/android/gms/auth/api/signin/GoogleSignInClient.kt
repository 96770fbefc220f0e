// Stand-in for Google Sign-In: the client. getSignInIntent() is the intent MainActivity starts for a
// result; silentSignIn() succeeds with the signed-in account, or fails with an ApiException while
// signed out; signOut() forgets the account.
package com.google.android.gms.auth.api.signin

import android.content.Intent
import com.google.android.gms.common.PlayServicesState
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInClient internal constructor() {
    fun getSignInIntent(): Intent = Intent(ACTION_SIGN_IN)

    fun silentSignIn(): Task<GoogleSignInAccount> {
        val account = PlayServicesState.signedInAccount
            ?: return Tasks.forException(ApiException(PlayServicesState.STATUS_SIGNED_OUT, "Signed out"))
        return Tasks.forResult(account)
    }

    fun signOut(): Task<Void> {
        PlayServicesState.signedInAccount = null
        return Task(null, null)
    }

    companion object {
        const val ACTION_SIGN_IN = "${PlayServicesState.PREFIX}.SIGN_IN"
    }
}
