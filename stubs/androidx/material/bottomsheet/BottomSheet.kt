// Stand-in for com.google.android.material.bottomsheet (BottomSheetBehavior, BottomSheetDialog,
// BottomSheetDialogFragment): a dialog whose content sits in a bottom "design_bottom_sheet"
// FrameLayout with a state-keeping behaviour; no dragging, animation or outside-touch cancel.
// Not the Material library.
package com.google.android.material.bottomsheet

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import java.util.WeakHashMap

open class BottomSheetBehavior<V : View> {
    private var sheet: V? = null
    private val callbacks = ArrayList<BottomSheetCallback>()

    var peekHeight: Int = PEEK_HEIGHT_AUTO
    var isHideable: Boolean = false

    var state: Int = STATE_COLLAPSED
        set(value) {
            if (value == STATE_HIDDEN && !isHideable) {
                Log.w("BottomSheetBehavior", "Cannot set state: $value")
                return
            }
            if (field == value) return
            field = value
            sheet?.let { v -> callbacks.toList().forEach { it.onStateChanged(v, value) } }
        }

    fun addBottomSheetCallback(callback: BottomSheetCallback) {
        if (callback !in callbacks) callbacks.add(callback)
    }

    abstract class BottomSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, newState: Int)
        abstract fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    companion object {
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4
        const val STATE_HIDDEN = 5
        const val STATE_HALF_EXPANDED = 6
        const val PEEK_HEIGHT_AUTO = -1

        private val behaviors = WeakHashMap<View, BottomSheetBehavior<*>>()

        /** The behaviour attached to [view]; one is attached on first use. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <V : View> from(view: V): BottomSheetBehavior<V> =
            behaviors.getOrPut(view) { BottomSheetBehavior<V>().also { it.sheet = view } } as BottomSheetBehavior<V>
    }
}

open class BottomSheetDialog @JvmOverloads constructor(context: Context, @StyleRes theme: Int = 0) :
    Dialog(context, theme) {

    private val root = FrameLayout(getContext())
    private val sheet = FrameLayout(getContext())

    val behavior: BottomSheetBehavior<FrameLayout>

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val id = getContext().resources.getIdentifier("design_bottom_sheet", "id", getContext().packageName)
        if (id != 0) sheet.id = id
        root.addView(sheet, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        behavior = BottomSheetBehavior.from(sheet)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) cancel()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onStart() {
        super.onStart()
        if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun setContentView(layoutResID: Int) = setContentView(layoutInflater.inflate(layoutResID, sheet, false))

    override fun setContentView(view: View) = setContentView(view, null)

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        sheet.removeAllViews()
        if (params != null) sheet.addView(view, params) else sheet.addView(view)
        if (root.parent == null) super.setContentView(root)
    }
}

open class BottomSheetDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)
}
