/*
 * Logs an email_failure event carrying at most the first 100 characters of body.
 */
package helpers

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

fun logEmailFailure(analytics: FirebaseAnalytics, body: String) {
    analytics.logEvent("email_failure", Bundle().apply { putString("body", body.take(100)) })
}
