package com.prirovex.milyoncu

import android.os.Looper
import com.prirovex.milyoncu.view.MainActivity
import com.prirovex.milyoncu.view.SplashFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Creates MainActivity with its real lifecycle and runs the main looper until the start screen shows. */
fun launchApp(): ActivityController<MainActivity> {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    // One second past the splash time, so its delayed hand-over to the start screen has run.
    idle(SplashFragment.splashDuration + 1000)
    return controller
}

/** Runs the main looper for the given time, and what background work posts back to it. */
fun idle(ms: Long = 0) {
    val looper = shadowOf(Looper.getMainLooper())
    looper.idleFor(Duration.ofMillis(ms))
    // Short real sleeps let background threads post back; each idle then runs what they posted,
    // for about 200 ms in all.
    repeat(20) {
        Thread.sleep(10)
        looper.idle()
    }
}
