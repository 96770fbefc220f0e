package com.renlarix.sdk.concurrency

/**
 * Where runOnScheduler runs a callback.
 */
enum class Schedulers {
    /** One shared daemon thread; callbacks run one at a time, in the order they were posted. */
    BACKGROUND
}
