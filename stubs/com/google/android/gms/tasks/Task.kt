// Stand-in for Google Play services Tasks. Every stand-in Task is already complete (success or
// failure) when handed out. Listeners added to it run synchronously, on the calling thread, during
// add...Listener() -- as a completed real Task does when added to on the main thread; the activity
// overload behaves the same. The listener interfaces are Java files (see OnSuccessListener.java).
package com.google.android.gms.tasks

import android.app.Activity

class Task<TResult> internal constructor(private val value: TResult?, val exception: Exception?) {
    val isSuccessful get() = exception == null

    /** The result; throws RuntimeExecutionException wrapping the failure. */
    @Suppress("UNCHECKED_CAST")
    val result: TResult
        get() {
            if (exception != null) throw RuntimeExecutionException(exception)
            return value as TResult
        }

    /** The result; throws the failure itself when it is an X, else as for [result]. */
    fun <X : Throwable> getResult(exceptionType: Class<X>): TResult {
        if (exception != null && exceptionType.isInstance(exception)) throw exceptionType.cast(exception)!!
        return result
    }

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<TResult>): Task<TResult> {
        if (exception == null) listener.onSuccess(value as TResult)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<TResult> {
        if (exception != null) listener.onFailure(exception)
        return this
    }

    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        listener.onComplete(this)
        return this
    }

    /**
     * The activity is ignored here; a real Task drops the listener when the activity stops.
     */
    fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<TResult>) = addOnCompleteListener(listener)
}

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)

/** Factories for completed tasks. */
object Tasks {
    @JvmStatic fun <TResult> forResult(result: TResult): Task<TResult> = Task(result, null)
    @JvmStatic fun <TResult> forException(e: Exception): Task<TResult> = Task(null, e)
}
