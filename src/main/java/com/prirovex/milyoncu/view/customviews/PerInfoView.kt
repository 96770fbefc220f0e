/*
 * A score panel showing an image, a name and an optional point count, each pushed into the
 * inflated layout by its own property setter. XML attributes go through the same setters during
 * construction, so binding is inflated before any attribute is read.
 */
package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.prirovex.milyoncu.R
import app.databinding.ScorePanelBinding
import util.hide
import util.show

class PerInfoView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Gives callers the inner image view itself, not a copy of its drawable.
     */
    val ivImage: BackfillerImageView
        get() = binding.ivImage
    var image: Drawable? = null
        set(value) {
            field = value
            binding.ivImage.setImageDrawable(field)
        }
    var name: String? = null
        set(value) {
            field = value
            binding.label3.text = field
        }
    var points: String? = null
        set(value) {
            field = value
            // Null or empty points hide both the coin icon and the points text, for example ""
            // hides them and "150" shows them; the text is assigned in both cases.
            if (value.isNullOrEmpty()) {
                binding.ivCoin.hide()
                binding.tvPoints.hide()
            } else {
                binding.ivCoin.show()
                binding.tvPoints.show()
            }
            binding.tvPoints.text = field
        }

    private lateinit var binding: ScorePanelBinding

    init {
        initAttributes(attrs, 0)
    }

    private fun initAttributes(attrs: AttributeSet, defStyle: Int) {

        binding = ScorePanelBinding.inflate(LayoutInflater.from(context), this, true)

        context.obtainStyledAttributes(attrs, R.styleable.PerInfoView, defStyle, 0).apply {
            if (hasValue(R.styleable.PerInfoView_piievImage)) {
                image = getDrawable(R.styleable.PerInfoView_piievImage)
            }

            if (hasValue(R.styleable.PerInfoView_piievName)) {
                name = getString(R.styleable.PerInfoView_piievName)
            }

            if (hasValue(R.styleable.PerInfoView_piievPoints)) {
                points = getString(R.styleable.PerInfoView_piievPoints)
            }

            recycle()
        }
    }

    /**
     * hideImage and showImage toggle the image and its mask together, so the mask is never left
     * showing alone by these calls.
     */
    fun hideImage() {
        binding.ivImage.hide()
        binding.ivImageMask.hide()
    }

    fun showImage() {
        binding.ivImage.show()
        binding.ivImageMask.show()
    }
}
