/*
 * A dialog row button with an image, a name, an ad badge and a text color that marks it enabled or
 * disabled. Each setter updates its bound view right away, and XML attributes are applied once
 * during construction. The click listener is attached to both the container and the name text, so
 * a tap on either one reaches the same handler.
 */
package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.prirovex.milyoncu.R
import app.databinding.ItemRowBinding
import app.ui.attrs.StyleableAttrs

class GameDlgBtnView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private lateinit var binding: ItemRowBinding

    var name: String? = null
        set(value) {
            field = value
            binding.tvName.text = name
        }

    var image: Drawable? = null
        set(value) {
            field = value
            binding.ivImage.setImageDrawable(image)
        }

    /**
     * false uses INVISIBLE, not GONE, so the badge keeps its space and the row layout does not
     * shift.
     */
    var hasAd: Boolean = false
        set(value) {
            field = value
            if (hasAd)
                binding.ivAd.visibility = View.VISIBLE
            else
                binding.ivAd.visibility = View.INVISIBLE
        }

    /**
     * true shows the name in white and false in the disabled color.
     */
    var enabledTextColor: Boolean = true
        set(value) {
            field = value
            val color = if (enabledTextColor) R.color.colorWhite else R.color.colorDisabled
            binding.tvName.setTextColor(ContextCompat.getColor(context, color))
        }

    init {
        initAttributes(attrs, 0)
    }

    private fun initAttributes(attrs: AttributeSet, defStyle: Int) {
        // Must precede the attribute reads because every setter writes into binding.
        binding = ItemRowBinding.inflate(LayoutInflater.from(context), this)
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.gameDlgBtnView, defStyle, 0)

        if (typedArray.hasValue(2))
            image = typedArray.getDrawable(2)

        if (typedArray.hasValue(3))
            name = typedArray.getString(3)

        if (typedArray.hasValue(1))
            hasAd = typedArray.getBoolean(1, false)

        if (typedArray.hasValue(0))
            enabledTextColor = typedArray.getBoolean(0, true)

        typedArray.recycle()
    }

    /**
     * The name TextView gets the same listener, so taps that land on the text still trigger it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        binding.tvName.setOnClickListener(l)
    }
}
