/*
 * Maps only the success values that meet condition through transform, and passes other successes
 * and all upstream errors on. invoke subscribes an inner collector to the upstream flow, and that
 * collector rewrites each item and emits it to the outer collector at once.
 */
package com.renlarix.sdk.rx

import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.exception.ErrorResult
import com.renlarix.sdk.exception.SuccessResult

class ConditionalMapFlow<T>(
    private val flow: Flow<T>,
    private val condition: (value: T) -> Boolean,
    private val transform: (value: T) -> T
) : (FlowCollector<T>) -> Unit {

    override fun invoke(outerCollector: FlowCollector<T>) {
        val innerCollector = object : FlowCollector<T> {

            override fun emit(value: Either<Throwable, T>) {
                when (value) {
                    is SuccessResult -> {
                        // A throw from condition, from transform or from the downstream emit is
                        // caught and sent on as an ErrorResult.
                        try {
                            // With condition x > 0 and transform x * 2, success 3 goes downstream
                            // as 6 and success -1 stays -1.
                            if (condition(value.value)) {
                                outerCollector.emit(
                                    SuccessResult(transform(value.value))
                                )
                            } else {
                                outerCollector.emit(SuccessResult(value.value))
                            }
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
