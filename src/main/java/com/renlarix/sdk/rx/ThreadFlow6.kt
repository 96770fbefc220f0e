/*
 * invoke only hands a ThreadCollect6 to runOnScheduler and returns. That callback reads flow and
 * the collector, so flow cannot be private.
 */
package com.renlarix.sdk.rx

import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.concurrency.runOnScheduler

class ThreadFlow6<T>(
    val flow: Flow<T>,
    private val scheduler: Schedulers
) : (FlowCollector<T>) -> Unit {

    // Collects the upstream flow on the given scheduler
    override fun invoke(collector: FlowCollector<T>) {
        runOnScheduler(
            schedulers = scheduler,
            callback = ThreadCollect6(
                outer = this,
                collector = collector
            )
        )
    }

}
