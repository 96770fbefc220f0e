package progress

/** Receives the game timer's events. */
interface ProgressCallback {
    /** Called on the first tick after the timer starts or resumes. */
    fun onTimeElapsed()

    /** Called once when the time has run out. */
    fun finish()
}
