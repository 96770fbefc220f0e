// Stand-in for Firebase Analytics: nothing is sent; logged events are kept in memory for tests
// (FirebaseAnalytics.loggedEvents, cleared by clearLoggedEvents()).
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.Collections

class FirebaseAnalytics private constructor() {
    class LoggedEvent(val name: String, val params: Bundle?)

    fun logEvent(name: String, params: Bundle?) {
        events.add(LoggedEvent(name, params?.let { Bundle(it) }))
    }

    companion object {
        private val instance = FirebaseAnalytics()
        private val events: MutableList<LoggedEvent> = Collections.synchronizedList(mutableListOf())

        @JvmStatic fun getInstance(context: Context) = instance

        /** Test hook: every logEvent call so far, in order (a snapshot). */
        @JvmStatic val loggedEvents: List<LoggedEvent> get() = synchronized(events) { events.toList() }

        @JvmStatic fun clearLoggedEvents() = events.clear()
    }
}
