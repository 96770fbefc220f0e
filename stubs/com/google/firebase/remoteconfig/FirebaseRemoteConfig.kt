// Stand-in for Firebase Remote Config: there is no server, so it serves the defaults it is given
// (setDefaultsAsync) and keys it has none for get 0 or "". fetchAndActivate() completes
// successfully with false (nothing new activated). All tasks come back already complete.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val defaults = LinkedHashMap<String, Any>()

    /**
     * The settings are dropped here, since there is no fetch for them to govern.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Task(null, null)

    /** Replaces the defaults, as the real call does. */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this.defaults) { this.defaults.clear(); this.defaults.putAll(defaults) }
        return Task(null, null)
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getLong(key: String): Long = when (val raw = synchronized(defaults) { defaults[key] }) {
        null -> 0L
        is Number -> raw.toLong()
        else -> raw.toString().trim().toLong()
    }

    fun getString(key: String): String = synchronized(defaults) { defaults[key] }?.toString() ?: ""

    companion object {
        @Volatile private var instance: FirebaseRemoteConfig? = null

        @JvmStatic fun getInstance(): FirebaseRemoteConfig =
            instance ?: synchronized(this) { instance ?: FirebaseRemoteConfig().also { instance = it } }
    }
}
