// Stand-in for Google Sign-In: a signed-in Google account (what the sign-in result carries).
package com.google.android.gms.auth.api.signin

import android.net.Uri

class GoogleSignInAccount(val id: String?, val displayName: String?, val email: String?, val photoUrl: Uri?)
