// Stand-in for Google Sign-In: sign-in options (kept, not acted on).
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor(val forGames: Boolean, val requestsEmail: Boolean) {
    class Builder(base: GoogleSignInOptions) {
        private var forGames = base.forGames
        private var email = base.requestsEmail
        constructor() : this(DEFAULT_SIGN_IN)
        fun requestEmail(): Builder { email = true; return this }
        fun build() = GoogleSignInOptions(forGames, email)
    }

    companion object {
        @JvmField val DEFAULT_SIGN_IN = GoogleSignInOptions(false, false)
        @JvmField val DEFAULT_GAMES_SIGN_IN = GoogleSignInOptions(true, false)
    }
}
