package com.renlarix.sdk.rx

import com.renlarix.sdk.exception.Either

/**
 * Receives each value of a Flow, successes and errors alike.
 */
fun interface FlowCollector<in T> {
    /**
     * Errors come in as ErrorResult values, not as thrown exceptions.
     */
    fun emit(value: Either<Throwable, T>)
}
