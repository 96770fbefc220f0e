/*
 * Changes each success value from T to R with transform and forwards upstream errors as they are.
 * invoke wraps the outer collector in an inner one and subscribes that inner collector to the
 * upstream flow.
 */
package com.renlarix.sdk.rx

import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.exception.ErrorResult
import com.renlarix.sdk.exception.SuccessResult

class MapSuccessFlow<T, R>(
    private val flow: Flow<T>,
    private val transform: (value: T) -> R
) : (FlowCollector<R>) -> Unit {

    override fun invoke(outerCollector: FlowCollector<R>) {
        val innerCollector = object : FlowCollector<T> {

            override fun emit(value: Either<Throwable, T>) {
                when (value) {
                    is SuccessResult -> {
                        // A throw from transform, or from the downstream emit, is sent on as an
                        // ErrorResult instead of leaving collect.
                        try {
                            outerCollector.emit(
                                SuccessResult(transform(value.value))
                            )
                        } catch (e: Throwable) {
                            outerCollector.emit(ErrorResult(e))
                        }
                    }

                    is ErrorResult -> {
                        outerCollector.emit(
                            value = value
                        )
                    }
                }
            }

        }
        flow.collect(innerCollector)
    }

}
