// Stand-in for Firebase Remote Config: there is no server, so it serves the defaults it is given
// (setDefaultsAsync) and keys it has none for get the static values (0, false, "", 0.0).
// fetchAndActivate() completes successfully with false (nothing new activated).
// All tasks come back already complete. Test hook: resetInstance().
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val defaults = LinkedHashMap<String, Any>()

    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return done()
    }

    /** Replaces the defaults, as the real call does. */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this.defaults) { this.defaults.clear(); this.defaults.putAll(defaults) }
        return done()
    }

    fun fetch(): Task<Void> = done()
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = done()
    fun activate(): Task<Boolean> = Tasks.forResult(false)
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getValue(key: String): FirebaseRemoteConfigValue = synchronized(defaults) {
        if (key in defaults) FirebaseRemoteConfigValue(defaults[key], VALUE_SOURCE_DEFAULT)
        else FirebaseRemoteConfigValue(null, VALUE_SOURCE_STATIC)
    }

    fun getAll(): Map<String, FirebaseRemoteConfigValue> =
        synchronized(defaults) { defaults.keys.toList() }.associateWith { getValue(it) }

    fun getLong(key: String) = getValue(key).asLong()
    fun getBoolean(key: String) = getValue(key).asBoolean()
    fun getString(key: String) = getValue(key).asString()
    fun getDouble(key: String) = getValue(key).asDouble()

    private fun done(): Task<Void> = Task(null, null)

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2
        const val DEFAULT_VALUE_FOR_LONG = 0L
        const val DEFAULT_VALUE_FOR_BOOLEAN = false
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_DOUBLE = 0.0

        @Volatile private var instance: FirebaseRemoteConfig? = null

        @JvmStatic fun getInstance(): FirebaseRemoteConfig =
            instance ?: synchronized(this) { instance ?: FirebaseRemoteConfig().also { instance = it } }

        /** Test hook: forget defaults and settings; the next getInstance() is a fresh one. */
        @JvmStatic fun resetInstance() { instance = null }
    }
}
