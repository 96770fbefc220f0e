package app.config

import android.content.Context

/**
 * The remote config defaults, served until a fetch brings other values.
 */
class RemoteConfigDefaults(context: Context) : HashMap<String, Any>() {
    init {
        put(RemoteConfig.keyInterstitialFreeSteps, 3L)
        put(RemoteConfig.keyAppId, context.packageName)
        put(RemoteConfig.keyAdUnit, "aau_main")
        put(RemoteConfig.keyFeedbackEmail, "feedback@prirovex.com")
        put("score_steps", RemoteConfig.scoreSteps.joinToString(","))
        put("program_version_file", RemoteConfig.programVersionFile)
        put("program_list_file", RemoteConfig.programListFile)
    }
}
