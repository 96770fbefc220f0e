/*
 * A panel built from two included sub-layouts. The first shows an image, a name and points; the
 * second shows only points. The mode property decides which one is visible. points is written into
 * both, so whichever sub-layout is showing stays current. ivImage and tvName expose the first
 * sub-layout's views for direct access.
 */
package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.databinding.ComposedPanelBinding
import app.ui.attrs.StyleableAttrs
import util.ViewUtils

class GameInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private lateinit var binding: ComposedPanelBinding

    var name: String? = null
        set(value) {
            field = value
            binding.first.tvName.text = name
        }

    /**
     * Typed as BackfillerImageView, which ignores null images.
     */
    val ivImage: BackfillerImageView
        get() = binding.first.ivImage

    val tvName: TextView
        get() = binding.first.tvName

    /**
     * Assigning null keeps the old picture, because BackfillerImageView ignores null drawables.
     */
    var image: Drawable? = null
        set(value) {
            field = value
            binding.first.ivImage.setImageDrawable(image)
        }

    var points: String? = null
        set(value) {
            field = value
            binding.first.tvPoints.text = points
            binding.second.tvPoints.text = points
        }

    /**
     * Modes 0 and 2 both show the second sub-layout and 1 shows the first; any other value leaves
     * visibility unchanged.
     */
    var mode: Int = 0
        set(value) {
            field = value
            when (mode) {
                0, 2 -> {
                    ViewUtils.gone(binding.first.root)
                    ViewUtils.show(binding.second.root)
                }
                1 -> {
                    ViewUtils.show(binding.first.root)
                    ViewUtils.gone(binding.second.root)
                }
            }
        }

    init {
        initAttributes(attrs, 0)
    }

    private fun initAttributes(attrs: AttributeSet, defStyle: Int) {
        binding = ComposedPanelBinding.inflate(LayoutInflater.from(context), this, true)
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.gameInfoView, defStyle, 0)

        if (typedArray.hasValue(0))
            image = typedArray.getDrawable(0)

        if (typedArray.hasValue(2))
            name = typedArray.getString(2)

        if (typedArray.hasValue(3))
            points = typedArray.getString(3)

        // The else branch runs the setter, so the second sub-layout shows even without the
        // attribute; the field initializer alone would not touch the views.
        if (typedArray.hasValue(1))
            mode = typedArray.getInt(1, 0)
        else
            mode = 0

        typedArray.recycle()
    }
}
