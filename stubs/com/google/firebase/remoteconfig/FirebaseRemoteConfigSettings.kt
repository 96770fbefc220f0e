// Stand-in for Firebase Remote Config: config settings (kept, not acted on: there is no fetch).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long, val fetchTimeoutInSeconds: Long) {
    class Builder {
        private var minimumFetchInterval = 12 * 60 * 60L
        private var fetchTimeout = 60L
        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder { minimumFetchInterval = duration; return this }
        fun setFetchTimeoutInSeconds(duration: Long): Builder { fetchTimeout = duration; return this }
        fun build() = FirebaseRemoteConfigSettings(minimumFetchInterval, fetchTimeout)
    }
}
