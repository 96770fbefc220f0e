package app.config

import android.content.Context

/**
 * The remote config defaults, served until a fetch brings other values.
 */
class RemoteConfigDefaults(context: Context) : HashMap<String, Any>() {
    init {
        // Three free steps by default, and the app id falls back to the package name.
        put(RemoteConfig.keyInterstitialFreeSteps, 3L)
        put(RemoteConfig.keyAppId, context.packageName)
        put(RemoteConfig.keyAdUnit, "aau_main")
        put(RemoteConfig.keyFeedbackEmail, "feedback@example.com")
    }
}
