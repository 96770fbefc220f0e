/*
 * Passes each upstream item to runOnScheduler inside a ScheduledEmit12 rather than emitting it
 * directly. Only delivery is scheduled, and the upstream collect runs in invoke's caller.
 */
package com.renlarix.sdk.rx

import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.concurrency.runOnScheduler
import com.renlarix.sdk.exception.Either

class ScheduledFlow12<T>(
    private val flow: Flow<T>,
    private val scheduler: Schedulers
) : (FlowCollector<T>) -> Unit {

    override fun invoke(outerCollector: FlowCollector<T>) {
        val innerCollector = object : FlowCollector<T> {

            // Each upstream value is re-emitted on the given scheduler
            override fun emit(value: Either<Throwable, T>) {
                // Each call builds its own callback that holds this item and the outer collector,
                // so items are delivered one by one.
                runOnScheduler(
                    schedulers = scheduler,
                    callback = ScheduledEmit12(
                        collector = outerCollector,
                        value = value
                    )
                )
            }

        }
        flow.collect(innerCollector)
    }

}
