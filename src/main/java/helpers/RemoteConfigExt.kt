package helpers

import app.config.RemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Steps that pass between two interstitials. */
val FirebaseRemoteConfig.interstitialFreeSteps: Long
    get() = getLong(RemoteConfig.keyInterstitialFreeSteps)
