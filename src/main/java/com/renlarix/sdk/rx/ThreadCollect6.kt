/*
 * As a scheduled callback, collects ThreadFlow6's upstream into collector through
 * ThreadForwarder6.
 */
package com.renlarix.sdk.rx

class ThreadCollect6<T>(
    private val outer: ThreadFlow6<T>,
    val collector: FlowCollector<T>
) : () -> Unit {

    override fun invoke() {
        outer.flow.collect(
            ThreadForwarder6(this)
        )
    }

}
