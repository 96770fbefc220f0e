package config

import android.app.Activity
import app.config.LocalStorage
import com.appodeal.ads.Appodeal
import com.prirovex.milyoncu.R

/**
 * Starts the banner network once the activity is set up, unless ads are disabled.
 */
object AppInitializer {
    fun initialize(activity: Activity) {
        if (LocalStorage(activity).isAdsDisabled()) return
        Appodeal.initialize(activity, activity.getString(R.string.appodeal_app_key), Appodeal.BANNER_VIEW)
    }
}
