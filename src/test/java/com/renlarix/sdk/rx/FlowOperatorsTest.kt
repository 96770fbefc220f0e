/*
 * Checks the Flow operators on a synchronous source built from given Either values. Each operator
 * is wrapped in Flow and collected, and results turns every emission into an ok: or err: string in
 * order. The last two tests cross threads. firstEmit waits up to five seconds on a latch and
 * records which thread the value arrived on.
 */
package com.renlarix.sdk.rx

import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.exception.ErrorResult
import com.renlarix.sdk.exception.SuccessResult
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test

class FlowOperatorsTest {

    /**
     * Emits each value to the collector in order on the collecting thread.
     */
    private fun source(vararg values: Either<Throwable, Int>) =
        Flow<Int> { collector -> values.forEach { collector.emit(it) } }

    private fun <T> Flow<T>.results(): List<String> {
        val results = mutableListOf<String>()
        collect { value ->
            results += when (value) {
                is SuccessResult -> "ok:${value.value}"
                is ErrorResult -> "err:${value.value.message}"
            }
        }
        return results
    }

    /**
     * The latch's countDown and await order the write of first before it is read. A later emission
     * would overwrite it, but these sources emit once.
     */
    private fun <T> Flow<T>.firstEmit(): Pair<Thread, Either<Throwable, T>> {
        val latch = CountDownLatch(1)
        var first: Pair<Thread, Either<Throwable, T>>? = null
        collect { value ->
            first = Thread.currentThread() to value
            latch.countDown()
        }
        assertTrue("nothing emitted", latch.await(5, TimeUnit.SECONDS))
        return first!!
    }

    @Test
    fun mapSuccessFlowMapsSuccesses() {
        val flow = Flow(MapSuccessFlow(source(SuccessResult(1), SuccessResult(2))) { it * 10 })
        assertEquals(listOf("ok:10", "ok:20"), flow.results())
    }

    @Test
    fun mapSuccessFlowPassesAnErrorThrough() {
        val flow = Flow(MapSuccessFlow(source(ErrorResult(IllegalStateException("boom")))) { it * 10 })
        assertEquals(listOf("err:boom"), flow.results())
    }

    @Test
    fun mapSuccessFlowEmitsAThrowingTransformAsAnError() {
        // The transform throws for 1 through require. The message comes out as an error emission
        // instead of escaping collect.
        val flow = Flow(MapSuccessFlow(source(SuccessResult(1))) { require(it > 1) { "bad $it" }; it })
        assertEquals(listOf("err:bad 1"), flow.results())
    }

    @Test
    fun conditionalMapFlowTransformsOnlyMatchingValues() {
        val upstream = source(SuccessResult(1), SuccessResult(2), SuccessResult(3))
        // Only even values match, so 2 becomes 20 while 1 and 3 pass unchanged.
        val flow = Flow(ConditionalMapFlow(upstream, { it % 2 == 0 }) { it * 10 })
        assertEquals(listOf("ok:1", "ok:20", "ok:3"), flow.results())
    }

    @Test
    fun recoverFlow3TurnsAnErrorIntoASuccess() {
        val upstream = source(SuccessResult(1), ErrorResult(IllegalStateException("boom")))
        // The recovery maps the error to its message length, so boom gives 4; the earlier success
        // passes through.
        val flow = Flow(RecoverFlow3(upstream) { error -> (error as Throwable).message!!.length })
        assertEquals(listOf("ok:1", "ok:4"), flow.results())
    }

    @Test
    fun scheduledFlowEmitsOnTheSchedulerThread() {
        // ScheduledFlow2 delivers the emission on a BACKGROUND thread, not the collecting one.
        val (thread, value) = Flow(ScheduledFlow2(source(SuccessResult(7)), Schedulers.BACKGROUND)).firstEmit()
        assertNotSame(Thread.currentThread(), thread)
        assertEquals(7, (value as SuccessResult).value)
    }

    @Test
    fun threadFlowCollectsTheUpstreamOnTheSchedulerThread() {
        var upstreamThread: Thread? = null
        val upstream = Flow<Int> { collector ->
            upstreamThread = Thread.currentThread()
            collector.emit(SuccessResult(7))
        }
        // ThreadFlow5 runs the upstream itself on the scheduler, so the value arrives on that same
        // worker thread.
        val (thread, value) = Flow(ThreadFlow5(upstream, Schedulers.BACKGROUND)).firstEmit()
        assertNotSame(Thread.currentThread(), upstreamThread)
        assertEquals(upstreamThread, thread)
        assertEquals(7, (value as SuccessResult).value)
    }

}
