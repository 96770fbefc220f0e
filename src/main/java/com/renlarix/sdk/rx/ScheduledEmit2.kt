/*
 * Binds one collector to one item so that the emit can run later as a callback.
 */
package com.renlarix.sdk.rx

import com.renlarix.sdk.exception.Either

class ScheduledEmit2<T>(
    private val collector: FlowCollector<T>,
    private val value: Either<Throwable, T>
) : () -> Unit {

    override fun invoke() {
        collector.emit(
            value = value
        )
    }

}
