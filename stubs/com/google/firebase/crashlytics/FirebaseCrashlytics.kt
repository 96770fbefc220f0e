// Stand-in for Firebase Crashlytics: nothing is sent; recorded exceptions are kept in memory for
// tests (recordedExceptions, cleared by reset()).
package com.google.firebase.crashlytics

import java.util.Collections

class FirebaseCrashlytics private constructor() {
    fun recordException(throwable: Throwable) { exceptions.add(throwable) }

    /**
     * Ignored here; real Crashlytics attaches the id to reports.
     */
    fun setUserId(identifier: String) {}

    companion object {
        private val instance = FirebaseCrashlytics()
        private val exceptions: MutableList<Throwable> = Collections.synchronizedList(mutableListOf())

        @JvmStatic fun getInstance() = instance

        /** Test hook: every recordException call so far, in order (a snapshot). */
        @JvmStatic val recordedExceptions: List<Throwable> get() = synchronized(exceptions) { exceptions.toList() }

        @JvmStatic fun reset() = exceptions.clear()
    }
}
