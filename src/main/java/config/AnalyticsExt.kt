/*
 * Receiver-style shortcuts that forward to Analytics.logEvent.
 */
package config

import app.config.Analytics
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Prefixes the item: item play logs the event click_play.
 */
fun FirebaseAnalytics.logClick(screen: String, item: String) = Analytics.logEvent(this, screen, "click_$item")

fun FirebaseAnalytics.logEvent(screen: String, event: String) = Analytics.logEvent(this, screen, event)
