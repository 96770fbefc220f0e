/*
 * Checks that, after the splash time launchApp waits out, the FRAG_START fragment is visible and
 * its play button is shown.
 */
package com.prirovex.milyoncu

import android.view.View
import com.prirovex.milyoncu.view.StartFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashHandsOverToTheStartScreenWithItsPlayButton() {
        val activity = launchApp().get()
        val start = activity.supportFragmentManager.findFragmentByTag("FRAG_START")
        assertTrue(start is StartFragment && start.isVisible)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnPlay).visibility)
        // isShown also needs every ancestor to be visible, so it catches a hidden parent that the
        // visibility check misses.
        assertTrue(activity.findViewById<View>(R.id.btnPlay).isShown)
    }
}
