// Stand-in for Google Sign-In: sign-in options (nothing to keep: the stand-in signs in one way).
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor() {
    class Builder(base: GoogleSignInOptions) {
        fun build() = GoogleSignInOptions()
    }

    companion object {
        @JvmField val DEFAULT_GAMES_SIGN_IN = GoogleSignInOptions()
    }
}
