// Stand-in for Google Sign-In. Signed out until the sign-in screen's result brings an account
// (see com.google.android.gms.common.PlayServicesState for the result-intent extras):
//  - getSignedInAccountFromIntent(null)             -> failed Task, ApiException "12501: ..." (cancelled)
//  - intent without an account                      -> failed Task, ApiException with EXTRA_STATUS_CODE (default 12500)
//  - intent carrying an account                     -> successful Task; that account is now signed in
// getLastSignedInAccount answers that account until GoogleSignInClient.signOut().
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.PlayServicesState
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    @JvmStatic fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    @JvmStatic fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = PlayServicesState.signedInAccount

    @JvmStatic fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        if (data == null) return Tasks.forException(ApiException(Status(12501, "Sign-in cancelled")))
        val account = PlayServicesState.accountFrom(data)
            ?: return Tasks.forException(ApiException(Status(data.getIntExtra(PlayServicesState.EXTRA_STATUS_CODE, 12500), "Sign-in failed")))
        PlayServicesState.signedInAccount = account
        return Tasks.forResult(account)
    }
}
