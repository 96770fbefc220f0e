// Stand-in for Firebase Remote Config: config settings (kept, not acted on: there is no fetch).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        /**
         * The real default is 12 hours.
         */
        private var minimumFetchInterval = 0L
        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder { minimumFetchInterval = duration; return this }
        fun build() = FirebaseRemoteConfigSettings(minimumFetchInterval)
    }
}
