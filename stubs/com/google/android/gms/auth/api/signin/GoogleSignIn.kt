// Stand-in for Google Sign-In. Signed out until the sign-in screen's result brings an account
// (see com.google.android.gms.common.PlayServicesState for the result-intent extras):
//  - getSignedInAccountFromIntent(null)             -> failed Task, ApiException "12501: ..." (cancelled)
//  - intent without an account                      -> failed Task, ApiException (sign-in failed)
//  - intent carrying an account                     -> successful Task; that account is now signed in
// getLastSignedInAccount answers that account until GoogleSignInClient.signOut().
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.PlayServicesState
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    /**
     * The options are ignored here, so every client signs in the same way whatever they ask for.
     */
    @JvmStatic fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient()

    @JvmStatic fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = PlayServicesState.signedInAccount

    @JvmStatic fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        if (data == null) return Tasks.forException(ApiException(PlayServicesState.STATUS_CANCELLED, "Sign-in cancelled"))
        val account = PlayServicesState.accountFrom(data)
            ?: return Tasks.forException(ApiException(PlayServicesState.STATUS_FAILED, "Sign-in failed"))
        PlayServicesState.signedInAccount = account
        return Tasks.forResult(account)
    }
}
