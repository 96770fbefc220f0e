// Stand-in for com.google.android.material.snackbar.Snackbar: a bar (TextView message) added to the
// nearest content FrameLayout, dismissed after its duration in milliseconds; one at a time, no
// animation. Not the Material library. The message view only sizes the bar: the app lays its own
// text views under it, so its text is not drawn.
package com.google.android.material.snackbar

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class Snackbar private constructor(private val targetParent: ViewGroup, text: CharSequence, private val duration: Int) {

    class SnackbarLayout(context: Context) : FrameLayout(context)

    open class Callback {
        open fun onShown(sb: Snackbar?) {}
        open fun onDismissed(transientBottomBar: Snackbar?, event: Int) {}
    }

    private val layout = SnackbarLayout(targetParent.context)
    private val messageView = TextView(layout.context)
    private val callbacks = ArrayList<Callback>()
    private val handler = Handler(Looper.getMainLooper())
    private val shownRunnable = Runnable { onViewShown() }
    private val timeoutRunnable = Runnable { dismissInternal(DISMISS_TIMEOUT) }
    private var dismissed = false

    /** True once onShown was reported, until dismissed. */
    private var isShown = false

    /** The snackbar's root, a [SnackbarLayout] with FrameLayout.LayoutParams. */
    val view: View get() = layout

    init {
        val ctx = layout.context
        layout.layoutParams = FrameLayout.LayoutParams(MATCH, WRAP, Gravity.BOTTOM)
        messageView.id = ctx.resources.getIdentifier("snackbar_text", "id", ctx.packageName).takeIf { it != 0 } ?: View.NO_ID
        messageView.setTextColor(0)
        messageView.text = text
        layout.addView(messageView, FrameLayout.LayoutParams(MATCH, WRAP))
    }

    fun addCallback(callback: Callback): Snackbar = apply { if (callback !in callbacks) callbacks.add(callback) }

    /** Adds the view to its parent now; onShown follows on the main looper, then the timeout starts. */
    fun show() {
        current?.let { if (it !== this) it.dismissInternal(DISMISS_CONSECUTIVE) }
        current = this
        dismissed = false
        if (layout.parent == null) targetParent.addView(layout)
        handler.removeCallbacks(shownRunnable)
        handler.post(shownRunnable)
    }

    fun dismiss() = dismissInternal(DISMISS_MANUAL)

    private fun onViewShown() {
        if (current !== this || dismissed) return
        if (!isShown) {
            isShown = true
            callbacks.toList().forEach { it.onShown(this) }
        }
        handler.removeCallbacks(timeoutRunnable)
        // The duration is read as milliseconds. The real class maps its LENGTH_* codes (-2, -1, 0)
        // to times, so those codes would time out at once here.
        handler.postDelayed(timeoutRunnable, duration.toLong())
    }

    /** onDismissed is reported only for a snackbar whose onShown was reported. */
    private fun dismissInternal(event: Int) {
        if (dismissed) return
        dismissed = true
        handler.removeCallbacks(shownRunnable)
        handler.removeCallbacks(timeoutRunnable)
        (layout.parent as? ViewGroup)?.removeView(layout)
        if (current === this) current = null
        if (isShown) {
            isShown = false
            callbacks.toList().forEach { it.onDismissed(this, event) }
        }
    }

    companion object {
        // What ended the snackbar, as told to Callback.onDismissed.
        private const val DISMISS_TIMEOUT = 1
        private const val DISMISS_MANUAL = 2
        private const val DISMISS_CONSECUTIVE = 3
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
        private var current: Snackbar? = null

        /** The window's content FrameLayout above [view], else the outermost plain FrameLayout. */
        private fun findSuitableParent(view: View): ViewGroup? {
            var fallback: ViewGroup? = null
            var v: View? = view
            while (v != null) {
                if (v is FrameLayout && v !is ConstraintLayout && v !is SnackbarLayout) {
                    if (v.id == android.R.id.content) return v
                    fallback = v
                }
                v = v.parent as? View
            }
            return fallback
        }

        @JvmStatic
        fun make(view: View, text: CharSequence, duration: Int): Snackbar =
            Snackbar(findSuitableParent(view) ?: throw IllegalArgumentException("No suitable parent found from the given view."), text, duration)
    }
}
