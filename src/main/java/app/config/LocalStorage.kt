package app.config

import android.content.Context
import interstitial.listener.InterstitialListener

/**
 * The app's local flags for ads: premium users get the other banner container, and ads can be
 * switched off as a whole.
 */
class LocalStorage(context: Context) {
    /**
     * The file name and keys are stored data; renaming them loses the saved flags.
     */
    private val prefs = context.getSharedPreferences("local_storage", Context.MODE_PRIVATE)
    private val listeners = mutableListOf<InterstitialListener>()

    /**
     * Both flags are false until they are written.
     */
    fun isPremium(): Boolean = prefs.getBoolean(premiumKey, false)

    fun isAdsDisabled(): Boolean = prefs.getBoolean(adsDisabledKey, false)

    fun addListener(listener: InterstitialListener) {
        listeners.add(listener)
    }

    companion object {
        const val premiumKey = "premium"
        const val adsDisabledKey = "ads_disabled"
    }
}
