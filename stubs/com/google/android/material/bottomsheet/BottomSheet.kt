// Stand-in for com.google.android.material.bottomsheet (BottomSheetBehavior, BottomSheetDialog,
// BottomSheetDialogFragment): a dialog whose content sits in a bottom "design_bottom_sheet"
// FrameLayout with a state-keeping behaviour; no dragging, animation or outside-touch cancel.
// Not the Material library.
package com.google.android.material.bottomsheet

import android.app.Dialog
import android.content.Context
import android.os.Bundle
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

    var state: Int = STATE_COLLAPSED
        set(value) {
            if (field == value) return
            field = value
            // Callbacks hear the new state at once. Unlike Material, there is no settling step,
            // and onSlide is never called.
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
        /**
         * Material uses 3 for STATE_EXPANDED and 2 for STATE_SETTLING.
         */
        const val STATE_EXPANDED = 2
        private const val STATE_COLLAPSED = 3

        /**
         * Unlike Material, whose from() throws when the view has no BottomSheetBehavior in its
         * CoordinatorLayout params, this accepts any view.
         */
        private val behaviors = WeakHashMap<View, BottomSheetBehavior<*>>()

        /** The behaviour attached to [view]; one is attached on first use. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <V : View> from(view: V): BottomSheetBehavior<V> =
            behaviors.getOrPut(view) { BottomSheetBehavior<V>().also { it.sheet = view } } as BottomSheetBehavior<V>
    }
}

open class BottomSheetDialog(context: Context, @StyleRes theme: Int) : Dialog(context, theme) {

    private val root = FrameLayout(getContext())
    private val sheet = FrameLayout(getContext())

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val id = getContext().resources.getIdentifier("design_bottom_sheet", "id", getContext().packageName)
        if (id != 0) sheet.id = id
        root.addView(sheet, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun setContentView(view: View) {
        sheet.removeAllViews()
        sheet.addView(view)
        if (root.parent == null) super.setContentView(root)
    }
}

open class BottomSheetDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)
}
