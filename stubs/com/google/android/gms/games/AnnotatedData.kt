// Stand-in for Google Play Games: a loaded value.
package com.google.android.gms.games

class AnnotatedData<T>(private val value: T?) {
    fun get(): T? = value
}
