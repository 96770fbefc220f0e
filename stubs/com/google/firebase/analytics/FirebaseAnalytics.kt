// Stand-in for Firebase Analytics: nothing is sent; logged events are kept in memory for tests
// (FirebaseAnalytics.loggedEvents, cleared by clearLoggedEvents()).
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.Collections

class FirebaseAnalytics private constructor() {
    class LoggedEvent(val name: String, val params: Bundle?) {
        override fun toString() = "LoggedEvent($name, $params)"
    }

    var userId: String? = null
        private set
    val userProperties: Map<String, String?> get() = synchronized(props) { props.toMap() }
    private val props = LinkedHashMap<String, String?>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(LoggedEvent(name, params?.let { Bundle(it) }))
    }

    fun setUserId(id: String?) { userId = id }

    fun setUserProperty(name: String, value: String?) { synchronized(props) { props[name] = value } }

    object Event {
        const val SELECT_CONTENT = "select_content"
        const val SCREEN_VIEW = "screen_view"
        const val EARN_VIRTUAL_CURRENCY = "earn_virtual_currency"
        const val LEVEL_START = "level_start"
        const val LEVEL_END = "level_end"
    }

    object Param {
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val CONTENT_TYPE = "content_type"
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
        const val LEVEL_NAME = "level_name"
        const val VALUE = "value"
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
