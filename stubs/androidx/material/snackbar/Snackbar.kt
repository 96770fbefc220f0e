// Stand-in for com.google.android.material.snackbar.Snackbar: a bar (TextView message + action
// Button) added to the nearest content FrameLayout, dismissed after its duration; one at a time,
// no animation. Not the Material library.
package com.google.android.material.snackbar

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class Snackbar private constructor(private val targetParent: ViewGroup, text: CharSequence, var duration: Int) {

    class SnackbarLayout(context: Context) : FrameLayout(context)

    open class Callback {
        open fun onShown(sb: Snackbar?) {}
        open fun onDismissed(transientBottomBar: Snackbar?, event: Int) {}

        companion object {
            const val DISMISS_EVENT_SWIPE = 0
            const val DISMISS_EVENT_ACTION = 1
            const val DISMISS_EVENT_TIMEOUT = 2
            const val DISMISS_EVENT_MANUAL = 3
            const val DISMISS_EVENT_CONSECUTIVE = 4
        }
    }

    private val layout = SnackbarLayout(targetParent.context)
    private val messageView = TextView(layout.context)
    private val actionView = Button(layout.context)
    private val callbacks = ArrayList<Callback>()
    private val handler = Handler(Looper.getMainLooper())
    private val shownRunnable = Runnable { onViewShown() }
    private val timeoutRunnable = Runnable { dismissInternal(Callback.DISMISS_EVENT_TIMEOUT) }
    private var dismissed = false

    /** True once onShown was reported, until dismissed. */
    var isShown = false
        private set

    /** The snackbar's root, a [SnackbarLayout] with FrameLayout.LayoutParams. */
    val view: View get() = layout

    init {
        val ctx = layout.context
        layout.setBackgroundColor(0xFF323232.toInt())
        layout.layoutParams = FrameLayout.LayoutParams(MATCH, WRAP, Gravity.BOTTOM)
        messageView.id = idByName(ctx, "snackbar_text")
        messageView.setTextColor(0xFFFFFFFF.toInt())
        messageView.text = text
        actionView.id = idByName(ctx, "snackbar_action")
        actionView.visibility = View.GONE
        val content = LinearLayout(ctx)
        content.gravity = Gravity.CENTER_VERTICAL
        content.addView(messageView, LinearLayout.LayoutParams(0, WRAP, 1f))
        content.addView(actionView, LinearLayout.LayoutParams(WRAP, WRAP))
        layout.addView(content, FrameLayout.LayoutParams(MATCH, WRAP))
    }

    fun setAction(text: CharSequence?, listener: View.OnClickListener?): Snackbar = apply {
        val none = text.isNullOrEmpty() || listener == null
        actionView.visibility = if (none) View.GONE else View.VISIBLE
        actionView.text = text
        actionView.setOnClickListener(if (none) null else View.OnClickListener {
            listener!!.onClick(it)
            dismissInternal(Callback.DISMISS_EVENT_ACTION)
        })
    }

    fun setActionTextColor(color: Int): Snackbar = apply { actionView.setTextColor(color) }
    fun setTextColor(color: Int): Snackbar = apply { messageView.setTextColor(color) }
    fun addCallback(callback: Callback): Snackbar = apply { if (callback !in callbacks) callbacks.add(callback) }

    /** Adds the view to its parent now; onShown follows on the main looper, then the timeout starts. */
    fun show() {
        current?.let { if (it !== this) it.dismissInternal(Callback.DISMISS_EVENT_CONSECUTIVE) }
        current = this
        dismissed = false
        if (layout.parent == null) targetParent.addView(layout)
        handler.removeCallbacks(shownRunnable)
        handler.post(shownRunnable)
    }

    fun dismiss() = dismissInternal(Callback.DISMISS_EVENT_MANUAL)

    private fun onViewShown() {
        if (current !== this || dismissed) return
        if (!isShown) {
            isShown = true
            callbacks.toList().forEach { it.onShown(this) }
        }
        handler.removeCallbacks(timeoutRunnable)
        if (duration != LENGTH_INDEFINITE) {
            handler.postDelayed(timeoutRunnable, when (duration) { LENGTH_SHORT -> 1500L; LENGTH_LONG -> 2750L; else -> duration.toLong() })
        }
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
        const val LENGTH_INDEFINITE = -2
        const val LENGTH_SHORT = -1
        const val LENGTH_LONG = 0
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
        private var current: Snackbar? = null

        private fun idByName(ctx: Context, name: String): Int =
            ctx.resources.getIdentifier(name, "id", ctx.packageName).takeIf { it != 0 } ?: View.NO_ID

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
