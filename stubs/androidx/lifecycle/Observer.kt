// Stand-in for androidx.lifecycle.Observer (lifecycle-livedata-core). Not the AndroidX library.
package androidx.lifecycle

fun interface Observer<T> {
    fun onChanged(value: T)
}
