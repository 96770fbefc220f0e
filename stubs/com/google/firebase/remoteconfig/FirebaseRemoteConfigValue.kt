// Stand-in for Firebase Remote Config: one value and where it came from (static or default).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue internal constructor(private val raw: Any?, val source: Int) {
    fun asString(): String = raw?.toString() ?: FirebaseRemoteConfig.DEFAULT_VALUE_FOR_STRING

    fun asLong(): Long = when (raw) {
        null -> FirebaseRemoteConfig.DEFAULT_VALUE_FOR_LONG
        is Number -> raw.toLong()
        else -> raw.toString().trim().toLongOrNull() ?: throw IllegalArgumentException("[Value: $raw] cannot be converted to a long.")
    }

    fun asDouble(): Double = when (raw) {
        null -> FirebaseRemoteConfig.DEFAULT_VALUE_FOR_DOUBLE
        is Number -> raw.toDouble()
        else -> raw.toString().trim().toDoubleOrNull() ?: throw IllegalArgumentException("[Value: $raw] cannot be converted to a double.")
    }

    fun asBoolean(): Boolean = when (raw) {
        null -> FirebaseRemoteConfig.DEFAULT_VALUE_FOR_BOOLEAN
        is Boolean -> raw
        is Number -> raw.toDouble() != 0.0
        else -> when (raw.toString().trim().lowercase()) {
            "1", "true", "t", "yes", "y", "on" -> true
            "0", "false", "f", "no", "n", "off", "" -> false
            else -> throw IllegalArgumentException("[Value: $raw] cannot be interpreted as a boolean.")
        }
    }

    override fun toString() = "FirebaseRemoteConfigValue(${asString()}, source=$source)"
}
