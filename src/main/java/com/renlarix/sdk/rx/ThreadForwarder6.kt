/*
 * Passes each upstream item straight to the collector held by its ThreadCollect6.
 */
package com.renlarix.sdk.rx

import com.renlarix.sdk.exception.Either

class ThreadForwarder6<T>(
    private val outer: ThreadCollect6<T>
) : FlowCollector<T> {

    override fun emit(value: Either<Throwable, T>) {
        outer.collector.emit(value)
    }

}
