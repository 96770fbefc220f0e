package com.renlarix.sdk.rx

/**
 * A cold flow: onCollect runs again, on the calling thread, for every collect call. The operators
 * in this package are meant to be passed as onCollect.
 */
class Flow<out T>(private val onCollect: (FlowCollector<T>) -> Unit) {

    /**
     * Runs onCollect on the caller's thread; collect returns when onCollect returns.
     */
    fun collect(collector: FlowCollector<T>) {
        onCollect(collector)
    }

}
