package com.renlarix.sdk.concurrency

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Created on first use; as a daemon, its thread does not keep the process alive.
 */
private val backgroundExecutor: Executor by lazy {
    Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "renlarix-background").apply { isDaemon = true }
    }
}

/**
 * Posts callback to the thread of schedulers and returns at once, without waiting for it to run.
 */
fun runOnScheduler(schedulers: Schedulers, callback: () -> Unit) {
    // Exhaustive over Schedulers, so a new entry will not compile until it has an executor.
    val executor = when (schedulers) {
        Schedulers.BACKGROUND -> backgroundExecutor
    }
    executor.execute(callback)
}
