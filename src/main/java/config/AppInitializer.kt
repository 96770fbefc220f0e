package config

import android.app.Activity
import com.appodeal.ads.Appodeal
import com.prirovex.milyoncu.R

/**
 * Starts the banner network once the activity is set up.
 */
object AppInitializer {
    fun initialize(activity: Activity) {
        // Only banners are requested; other ad types would need their own flags here.
        Appodeal.initialize(activity, activity.getString(R.string.appodeal_app_key), Appodeal.BANNER_VIEW)
    }
}
