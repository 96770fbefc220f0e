// Stand-in for the maker's cross-promotion SDK (interstitial.InterstitialHelper). It never has an ad
// to show, so m3_onAdsShown/m3_onAdsReady are never called; a show that asks to close the activity
// calls the activity's InterstitialListener.m3_closeActivity() at once (synchronously).
package interstitial

import android.app.Activity
import android.os.Bundle
import interstitial.listener.InterstitialListener

class InterstitialHelper private constructor() {
    /** Number of show/showOtherApps requests; kept across recreation through saveState/init. */
    var showRequests = 0
        private set

    fun init(activity: Activity, savedInstanceState: Bundle?, appId: String, versionFile: String, listFile: String) {
        showRequests = savedInstanceState?.getInt(KEY_SHOW_REQUESTS, 0) ?: 0
    }

    /** Nothing to show; with closeActivity the activity (an InterstitialListener) is told to close. */
    fun show(activity: Activity?, closeActivity: Boolean, force: Boolean) {
        showRequests++
        if (closeActivity) (activity as? InterstitialListener)?.m3_closeActivity()
    }

    /** The "other apps" page: nothing to show either; same close rule as show(). */
    fun showOtherApps(activity: Activity?, closeActivity: Boolean, force: Boolean) = show(activity, closeActivity, force)

    fun saveState(outState: Bundle) {
        outState.putInt(KEY_SHOW_REQUESTS, showRequests)
    }

    companion object {
        private const val KEY_SHOW_REQUESTS = "interstitial.InterstitialHelper.showRequests"

        @JvmStatic fun create() = InterstitialHelper()
    }
}
