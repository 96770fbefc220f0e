/*
 * As a scheduled callback, collects ThreadFlow5's upstream into collector through
 * ThreadForwarder5.
 */
package com.renlarix.sdk.rx

class ThreadCollect5<T>(
    private val outer: ThreadFlow5<T>,
    val collector: FlowCollector<T>
) : () -> Unit {

    override fun invoke() {
        outer.flow.collect(
            ThreadForwarder5(this)
        )
    }

}
