// Stand-in for Google Play Games: a loaded value with its staleness flag (never stale here).
package com.google.android.gms.games

class AnnotatedData<T>(private val value: T?, val isStale: Boolean) {
    fun get(): T? = value
}
