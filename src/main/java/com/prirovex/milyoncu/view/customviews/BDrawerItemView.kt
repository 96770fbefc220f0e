/*
 * A drawer row that inflates a layout with an icon, a text label and a switch, then fills them
 * from XML attributes once, during construction. Each private property setter pushes its new value
 * straight into the bound views, so assigning a property is how the row updates. The switch
 * attribute picks one of three looks: 0 hides the switch, 1 shows it checked and 2 shows it
 * unchecked. Only when that attribute is given does tapping anywhere on the row forward a click to
 * the switch.
 */
package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.databinding.DrawerItemBinding
import app.ui.attrs.StyleableAttrs

class BDrawerItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Assigned in initAttributes. Reading binding before that throws, and every setter here reads
     * it.
     */
    private lateinit var _binding: DrawerItemBinding

    val binding: DrawerItemBinding
        get() = _binding

    private var itemIcon: Drawable? = null
        set(value) {
            field = value
            binding.ivIcon.setImageDrawable(itemIcon)
        }

    private var itemText: String? = null
        set(value) {
            field = value
            binding.tvText.text = itemText
        }

    /**
     * Values other than 0, 1 and 2 keep the field but leave the switch untouched.
     */
    private var switchState: Int = 0
        set(value) {
            field = value
            when (switchState) {
                0 -> binding.swSwitch.visibility = View.INVISIBLE
                1 -> {
                    binding.swSwitch.visibility = View.VISIBLE
                    binding.swSwitch.isChecked = true
                }
                2 -> {
                    binding.swSwitch.visibility = View.VISIBLE
                    binding.swSwitch.isChecked = false

                }
            }
        }

    companion object {
        private fun performSwitchClick(view: BDrawerItemView, v: View) {
            view.binding.swSwitch.performClick()
        }
    }

    init {
        initAttributes(attrs, 0)
    }

    private fun initAttributes(attrs: AttributeSet, defStyle: Int) {
        // Inflation has to come first because each property assigned below writes into binding.
        _binding = DrawerItemBinding.inflate(LayoutInflater.from(context), this)
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.drawerItemView, defStyle, 0)

        if (typedArray.hasValue(0))
            itemIcon = typedArray.getDrawable(0)

        if (typedArray.hasValue(1))
            itemText = typedArray.getString(1)

        if (typedArray.hasValue(2)) {
            switchState = typedArray.getInt(2, 0)
            // The row's own click calls performClick on the switch, so the whole row toggles it.
            setOnClickListener { v -> performSwitchClick(this, v) }
        } else {
            // Explicit assignment runs the setter and hides the switch; the field initializer
            // alone never calls the setter.
            switchState = 0
        }

        // Every read from typedArray must happen before this recycle.
        typedArray.recycle()
    }
}
