/*
 * Tests the rate dialog: what a low rating shows and sends, and when maybeShowRateDialog lets the
 * dialog appear. The decision goes by two values in the app's shared preferences, kept under its
 * package name. rateRequestNumber counts requests, and once rateDlgActionActed is set the dialog
 * no longer shows and the count stays still. Each dialog that appears is dismissed at once so the
 * next request starts from a clean screen.
 */
package com.prirovex.milyoncu.feedback

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.config.AppConstants
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirovex.milyoncu.R
import com.prirovex.milyoncu.idle
import com.prirovex.milyoncu.launchApp
import com.prirovex.milyoncu.view.MainActivity
import com.prirovex.milyoncu.view.RateDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.mail.MessagingException

@RunWith(RobolectricTestRunner::class)
class RateDialogTest {

    private fun MainActivity.rateDialog() =
        supportFragmentManager.findFragmentByTag("FRAG_DLG_RATE") as RateDialogFragment?

    private fun MainActivity.prefs() = getSharedPreferences(packageName, Context.MODE_PRIVATE)

    @Test
    fun badRatingSendsFeedbackShowsThanksAndDismisses() {
        FirebaseCrashlytics.reset()
        val activity = launchApp().get()
        activity.showRateDialog()
        idle()
        val view = activity.rateDialog()!!.requireView()
        // Two stars counts as a low rating, so the message box shows and the store prompt stays
        // hidden.
        view.findViewById<View>(R.id.iv_star_2).performClick()
        assertTrue(view.findViewById<View>(R.id.et_your_message).isShown)
        assertFalse(view.findViewById<View>(R.id.tv_message_for_play_store).isShown)

        view.findViewById<EditText>(R.id.et_your_message).setText("Too slow")
        view.findViewById<View>(R.id.btn_submit).performClick()
        idle()

        // Submitting closes the dialog, marks it as acted on and puts the thanks message on
        // screen.
        assertNull(activity.rateDialog())
        assertTrue(activity.prefs().getBoolean(AppConstants.rateDlgActionActed, false))
        val thanks = activity.getString(R.string.lowRatingWillBeCheckedMsg)
        assertTrue(texts(activity.window.decorView).contains(thanks))
        // The mail goes off the main thread; without the hidden credentials it ends in its
        // failure branch, which records the error.
        repeat(100) { if (FirebaseCrashlytics.recordedExceptions.isEmpty()) idle(50) }
        assertTrue(FirebaseCrashlytics.recordedExceptions.any { it is MessagingException })
    }

    @Test
    fun rateDialogShowsOnFourthRequestThenFromFourteenthOnUntilActedOn() {
        val activity = launchApp().get()
        // Returns whether the request showed the dialog, and dismisses it if so, so that the next
        // request can show it again.
        fun request(criteria: Boolean = true): Boolean {
            activity.maybeShowRateDialog(criteria)
            idle()
            val dialog = activity.rateDialog() ?: return false
            dialog.dismiss()
            idle()
            return true
        }
        fun count() = activity.prefs().getInt(AppConstants.rateRequestNumber, 0)

        // The first three requests only count up; the fourth brings the count to 4 and shows the
        // dialog.
        assertEquals(listOf(false, false, false, true), List(4) { request() })
        assertEquals(4, count())
        // Ten requests climb back from 4 to 14, the eleventh shows it again.
        assertEquals(List(10) { false } + true, List(11) { request() })

        // At the threshold without the criteria nothing shows and the count waits there.
        activity.prefs().edit().putInt(AppConstants.rateRequestNumber, 20).apply()
        // At 20 with the criteria false, nothing shows and the count is not raised. The same count
        // with the criteria met shows the dialog.
        assertFalse(request(criteria = false))
        assertEquals(20, count())
        assertTrue(request())

        // Once acted on, it never shows again and the count stays still.
        activity.prefs().edit().putInt(AppConstants.rateRequestNumber, 14)
            .putBoolean(AppConstants.rateDlgActionActed, true).apply()
        // Once the dialog is marked acted on, a request at 14 shows nothing and leaves the count
        // at 14.
        assertFalse(request())
        assertEquals(14, count())
    }

    /**
     * Collects the texts of all TextViews, shown or not, so the thanks check finds the message
     * wherever it sits in the window.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
