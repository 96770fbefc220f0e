// Stand-in for Firebase Crashlytics: nothing is sent; recorded exceptions and log lines are kept in
// memory for tests (recordedExceptions, logs; cleared by reset()).
package com.google.firebase.crashlytics

import java.util.Collections

class FirebaseCrashlytics private constructor() {
    @Volatile var userId: String? = null
        private set

    fun recordException(throwable: Throwable) { exceptions.add(throwable) }

    fun log(message: String) { logLines.add(message) }

    fun setUserId(identifier: String) { userId = identifier }

    companion object {
        private val instance = FirebaseCrashlytics()
        private val exceptions: MutableList<Throwable> = Collections.synchronizedList(mutableListOf())
        private val logLines: MutableList<String> = Collections.synchronizedList(mutableListOf())

        @JvmStatic fun getInstance() = instance

        /** Test hook: every recordException call so far, in order (a snapshot). */
        @JvmStatic val recordedExceptions: List<Throwable> get() = synchronized(exceptions) { exceptions.toList() }
        @JvmStatic val logs: List<String> get() = synchronized(logLines) { logLines.toList() }

        @JvmStatic fun reset() { exceptions.clear(); logLines.clear(); instance.userId = null }
    }
}
