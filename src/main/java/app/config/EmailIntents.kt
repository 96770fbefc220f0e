package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Builds the ids and addresses that the cross-promotion SDK and the feedback mail take from
 * remote config.
 */
object EmailIntents {
    /**
     * Each read gives the value active at call time, so results can change once a fetch is
     * activated.
     */
    fun buildAppId(remoteConfig: FirebaseRemoteConfig): String =
        remoteConfig.getString(RemoteConfig.keyAppId)

    fun buildAdUnit(remoteConfig: FirebaseRemoteConfig): String =
        remoteConfig.getString(RemoteConfig.keyAdUnit)

    /** The address the feedback mail goes to. */
    fun feedbackEmail(remoteConfig: FirebaseRemoteConfig): String =
        remoteConfig.getString(RemoteConfig.keyFeedbackEmail)
}
