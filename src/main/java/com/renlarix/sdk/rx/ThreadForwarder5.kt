/*
 * Passes each upstream item straight to the collector held by its ThreadCollect5.
 */
package com.renlarix.sdk.rx

import com.renlarix.sdk.exception.Either

class ThreadForwarder5<T>(
    private val outer: ThreadCollect5<T>
) : FlowCollector<T> {

    override fun emit(value: Either<Throwable, T>) {
        outer.collector.emit(value)
    }

}
