package app.progress

import android.os.Handler
import android.os.Looper
import app.game.GameViewModel
import progress.ProgressCallback

/**
 * The level timer. It counts the remaining time down on the main looper in ticks, publishes it
 * through [GameViewModel.progressBarPosition] and reports to a [ProgressCallback]: the first tick
 * after a start or resume, and the end of time.
 */
class ProgressBarController(private val gameViewModel: GameViewModel) {

    private val handler = Handler(Looper.getMainLooper())
    private var callback: ProgressCallback? = null

    /**
     * Counts down in milliseconds and never goes below zero.
     */
    @Volatile private var remaining = 0L
    private var running = false
    private var firstTick = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            // A time that is not a multiple of 100 still ends at zero. For example, 250 becomes
            // 150, then 50, then 0.
            remaining = (remaining - TICK_MS).coerceAtLeast(0L)
            // setValue is allowed here because ticks run on the main looper.
            gameViewModel.progressBarPosition().value = getProgress()
            // onTimeElapsed fires once per start or resume, on the first tick and not before it.
            if (firstTick) {
                firstTick = false
                callback?.onTimeElapsed()
            }
            if (remaining == 0L) {
                running = false
                callback?.finish()
            } else {
                // For example, 30000 ms takes 300 ticks of 100 ms each.
                handler.postDelayed(this, TICK_MS)
            }
        }
    }

    /** Sets a level's full time without starting the countdown. */
    fun setTime(levelTime: Int) {
        remaining = levelTime.toLong()
        // postValue can be called from any thread. The new value reaches observers later, on the
        // main thread.
        gameViewModel.progressBarPosition().postValue(getProgress())
    }

    /** Starts counting the level's full time down. */
    fun start(levelTime: Int, callback: ProgressCallback) {
        setTime(levelTime)
        resume(callback)
    }

    /** Continues counting from the remaining time; nothing runs when no time is left. */
    fun resume(callback: ProgressCallback) {
        this.callback = callback
        // Removing any pending tick first keeps a second resume from running two tick chains at
        // double speed.
        handler.removeCallbacks(tick)
        running = remaining > 0
        if (running) {
            firstTick = true
            handler.postDelayed(tick, TICK_MS)
        }
    }

    /** Stops the countdown and keeps the remaining time for [resume]. */
    fun pause() {
        running = false
        handler.removeCallbacks(tick)
    }

    /** Ends the countdown for good: no more ticks and no callback. */
    fun end() {
        pause()
        // Clearing the callback means a later tick cannot report finish.
        callback = null
        remaining = 0L
    }

    /** Sets a full new time to be continued by the next [resume]. */
    fun restart(durationMs: Int) {
        pause()
        setTime(durationMs)
    }

    fun getRemainingTime(): Long = remaining

    /** The remaining time in milliseconds, the value the progress bar shows. */
    fun getProgress(): Int = remaining.toInt()

    companion object {
        const val TICK_MS = 100L
    }
}
