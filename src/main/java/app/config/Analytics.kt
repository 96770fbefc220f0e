package app.config

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object Analytics {
    /** Logs a click on a screen's item. */
    fun logEvent(analytics: FirebaseAnalytics, screen: String, item: String) {
        // The screen is the event name, and the item goes under the parameter "item".
        analytics.logEvent(screen, Bundle().apply { putString("item", item) })
    }
}
