/*
 * Recovers from upstream errors by asking transform for a replacement value, which then reaches
 * downstream as a success. invoke subscribes an inner collector to the upstream flow, and that
 * collector handles each item as it arrives.
 */
package com.renlarix.sdk.rx

import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.exception.ErrorResult
import com.renlarix.sdk.exception.SuccessResult

class RecoverFlow3<T>(
    private val flow: Flow<T>,
    private val transform: FlowCollector<T>.(value: Any?) -> T
) : (FlowCollector<T>) -> Unit {

    // Errors are turned into success values by transform; successes pass through
    override fun invoke(outerCollector: FlowCollector<T>) {
        val innerCollector = object : FlowCollector<T> {

            override fun emit(value: Either<Throwable, T>) {
                when (value) {
                    is ErrorResult -> {
                        // transform runs with the outer collector as its receiver and gets the
                        // error's payload, so it may emit to downstream itself before its result
                        // follows.
                        val result = transform(
                            outerCollector,
                            value.value
                        )
                        outerCollector.emit(
                            SuccessResult(result)
                        )
                    }

                    is SuccessResult -> {
                        outerCollector.emit(value)
                    }
                }
            }

        }
        flow.collect(innerCollector)
    }

}
