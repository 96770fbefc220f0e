package app.config

/**
 * Values the app reads through remote config; these are the local defaults.
 */
object RemoteConfig {
    /** Time for a question in ms: up to the 5th question, up to the 10th, and after. */
    val questionDurations = listOf(30000, 45000, 60000)
    const val programVersionFile = "program_version.json"
    const val programListFile = "program_list.json"

    /**
     * These are the names looked up remotely, so renaming one loses its remote value.
     */
    const val keyInterstitialFreeSteps = "interstitial_free_steps"
    const val keyAppId = "app_id"
    const val keyAdUnit = "ad_unit"
    const val keyFeedbackEmail = "feedback_email"
}
