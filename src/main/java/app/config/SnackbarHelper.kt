/*
 * Shows app messages as a Snackbar whose content is an inflated snackbar_layout with a long and a
 * short variant. Below that are small unrelated helpers for sound pools, code points and
 * connectivity. The three public message functions all funnel into showSnackbar, which takes the
 * container view, the optional action and whether to keep clear of the ad banner. When an action
 * is present, the bar keeps the activity's general idling resource raised while it is on screen
 * and picks a variant once its text has been laid out.
 */
package app.config

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.Snackbar
import com.prirovex.milyoncu.R
import com.prirovex.milyoncu.view.GameDialogFragment
import com.prirovex.milyoncu.view.MainActivity
import util.getDrawableCompat
import util.makeInVisible
import util.makeInVisibleByGone
import util.makeVisible

object SnackbarHelper {
    private fun showSnackbar(
        act: MainActivity,
        contentView: View,
        text: String,
        duration: Int,
        actionText: String?,
        action: () -> Unit,
        bannerVisible: Boolean = true,
        colorize: Boolean = false
    ) {

        // Text starts empty because the visible text lives in the inflated group added further
        // down.
        val snackbar = Snackbar.make(contentView, "", duration)
        val snackbarLayout = snackbar.view

        // The bottom margin equals the banner container's current height so the bar sits above the
        // ad; dialogs pass false and get 0. The cast below requires the Snackbar view to use
        // FrameLayout.LayoutParams.
        val botMargin = if (bannerVisible) {
            var h = act.lytAdmobContainer.height
            Log.i(AppConstants.logTag, "SnackBar text lytAdmob.height = $h")
            h
        } else 0
        val params = snackbarLayout.layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, 0, 0, botMargin)
        snackbarLayout.layoutParams = params


        val tv = snackbarLayout.findViewById<TextView>(R.id.snackbar_text)
        tv.makeVisible()

        // Set background color
        snackbarLayout.background =
            getDrawableCompat(
                act.resources,
                R.color.snackbar_backgr,
                null
            )
        // The built-in text view gets the message, a run of dashes and the action text, or nothing
        // when actionText is null.
        tv.text =
            "$text---------------------------------${actionText ?: ""}"

        val sbGroup = act.layoutInflater.inflate(
            R.layout.snackbar_layout,
            null
        )

        // sb1 is the long-text variant and sb2 the short one; colorize only swaps both backgrounds
        // to question_backgr.
        val longTextLayout = sbGroup.findViewById<ConstraintLayout>(R.id.sb1)
        val shortTextLayout = sbGroup.findViewById<ConstraintLayout>(R.id.sb2)
        if (colorize) {
            longTextLayout.background =
                getDrawableCompat(act.resources, R.drawable.question_backgr, null)
            shortTextLayout.background =
                getDrawableCompat(act.resources, R.drawable.question_backgr, null)
        }

        val longTextView = sbGroup.findViewById<TextView>(R.id.snackbar_text1)
        val shortTextView = sbGroup.findViewById<TextView>(R.id.snackbar_text2)
        longTextView.text = text
        shortTextView.text = text

        val longActionView = sbGroup.findViewById<TextView>(R.id.tv_snackbar_btn_text_1)
        val shortActionView = sbGroup.findViewById<TextView>(R.id.tv_snackbar_btn_text_2)

        longTextLayout.makeVisible()
        shortTextLayout.makeVisible()
        // Without action text the long variant is hidden and no callback is registered, so the
        // idling resource is never touched for plain messages.
        if (actionText.isNullOrEmpty()) {
            longTextLayout.makeInVisible()
            longActionView.makeInVisibleByGone()
        } else {
            longActionView.text = actionText
            shortActionView.text = actionText


            // Both action views share one listener that runs the action first and then dismisses
            // the bar.
            val actionListener: (v: View) -> Unit = {
                action.invoke()
                snackbar.dismiss()
            }

            longActionView.setOnClickListener { actionListener.invoke(it) }
            shortActionView.setOnClickListener { actionListener.invoke(it) }

            // Register the Callback with the dismissal of Snackbar.
            snackbar.addCallback(object : Snackbar.Callback() {
                // Paired with the increment in onShown, so a test idling resource stays busy from
                // the bar's appearance until its dismissal.
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    // decrement the countingIdlingResource here...
                    act.getGeneralIdlingResource()?.decrement()
                }

                override fun onShown(sb: Snackbar?) {
                    super.onShown(sb)
                    // increment the countingIdlingResource here...
                    act.getGeneralIdlingResource()?.increment()

                    Log.i(AppConstants.logTag, "SnackBar text Linecount = ${longTextView.lineCount}")
                    // Line count is only known after layout, hence the choice here: more than two
                    // lines keeps the long variant, otherwise the short one. Example: three lines
                    // hide sb2, two lines hide sb1.
                    if (longTextView.lineCount > 2) {
                        shortTextLayout.makeInVisible()
                    } else {
                        longTextLayout.makeInVisible()
                    }
                }
            })
        }

        // The custom group is inserted at child index 0 of the Snackbar's own layout, next to the
        // built-in text view.
        val layout = snackbarLayout as Snackbar.SnackbarLayout
        layout.addView(sbGroup, 0)
        snackbar.show()
    }

    /**
     * Game usage with sonification content; maxStreams caps how many sounds the pool plays at
     * once.
     */
    fun createSoundPool(maxStreams: Int): SoundPool {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        val soundPool = SoundPool.Builder()
            .setAudioAttributes(audioAttributes)
            .setMaxStreams(maxStreams)
            .build()
        return soundPool
    }

    /**
     * Character.toChars returns one char for a Basic Multilingual Plane code point and a surrogate
     * pair otherwise, so 0x1F600 yields a two-char String.
     */
    fun codePointToString(codePoint: Int): String {
        var codePointCharArray = Character.toChars(codePoint)
        return String(codePointCharArray)
    }

    /**
     * Returns false when the activity is null, the service is not a ConnectivityManager, or there
     * is no active network.
     */
    fun isNetworkConnected(act: Activity?): Boolean {

        val cm = act?.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager
        return (cm?.activeNetworkInfo != null && cm.activeNetworkInfo?.isConnected == true)
    }

    /**
     * Messages in a dialog attach to the dialog's root layout and skip the banner margin, since
     * the banner is not below it.
     */
    fun showDialogMessage(fragDlgGame: GameDialogFragment, message: String, duration: Int) {
        val act = fragDlgGame.requireActivity() as MainActivity
        showSnackbar(
            act = act,
            contentView = fragDlgGame.rootLayout,
            text = message,
            duration = duration,
            actionText = null,
            action = {},
            bannerVisible = false,
            colorize = false
        )
    }

    /**
     * Attached to the activity container with the default banner margin and no action.
     */
    fun showMessage(activity: MainActivity, message: String, duration: Int) {
        showSnackbar(
            act = activity,
            contentView = activity.container,
            text = message,
            duration = duration,
            actionText = null,
            action = {}
        )
    }

    /**
     * A null or empty actionText behaves like showMessage and the action is never called.
     */
    fun showMessageWithAction(
        activity: MainActivity,
        message: String,
        duration: Int,
        actionText: String?,
        action: () -> Unit
    ) {
        showSnackbar(
            act = activity,
            contentView = activity.container,
            text = message,
            duration = duration,
            actionText = actionText,
            action = action
        )
    }
}
