// Stand-in for androidx.activity OnBackPressedCallback / OnBackPressedDispatcher: the last added
// enabled callback handles back; with none, the fallback runs. Not the AndroidX library.
package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Enabled is fixed at construction, unlike AndroidX, where isEnabled can be changed later.
 */
abstract class OnBackPressedCallback(internal val enabled: Boolean) {
    internal val cancellables = mutableListOf<() -> Unit>()

    abstract fun handleOnBackPressed()

    internal fun remove() {
        cancellables.toList().forEach { it() }
        cancellables.clear()
    }
}

class OnBackPressedDispatcher(private val fallback: Runnable?) {
    private val callbacks = ArrayList<OnBackPressedCallback>()

    /** The callback takes part only while [owner] is at least STARTED, and is dropped when it is destroyed. */
    fun addCallback(owner: LifecycleOwner, callback: OnBackPressedCallback) {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_START -> if (callback !in callbacks) callbacks.add(callback)
                    Lifecycle.Event.ON_STOP -> callbacks.remove(callback)
                    Lifecycle.Event.ON_DESTROY -> callback.remove()
                    else -> {}
                }
            }
        }
        callback.cancellables.add {
            callbacks.remove(callback)
            lifecycle.removeObserver(observer)
        }
        lifecycle.addObserver(observer)
    }

    fun onBackPressed() {
        val callback = callbacks.lastOrNull { it.enabled }
        if (callback != null) callback.handleOnBackPressed() else fallback?.run()
    }
}
