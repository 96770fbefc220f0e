/*
 * A lifeline button that shows an icon plus one of three overlays picked by the help count, and
 * can play a full Y-axis flip before running a callback. Setting helpCount or selectedL posts a
 * refresh to the view's message queue, and both refreshes end in updateImages, which reads
 * selectedL and the current images. Each flip is bracketed by an increment and a decrement on the
 * activity's general idling resource.
 */
package com.prirovex.milyoncu.view.customviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.prirovex.milyoncu.R
import com.prirovex.milyoncu.view.MainActivity
import app.databinding.LifelineBinding
import util.hide
import util.show

class HelpBtnView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Each change refreshes the count label and overlays through a posted updateCount, so the
     * screen changes on a later message, not inside the setter.
     */
    var helpCount: Int = 0
        set(value) {
            field = value
            post { updateCount(value) }
        }
    /**
     * The image is applied at once, and updateImages applies it again on every refresh while the
     * button is not selected.
     */
    var helpImage: Drawable? = null
        set(value) {
            field = value
            binding.imageView1.setImageDrawable(value)
        }
    var helpImageSelected: Drawable? = null
    var helpName: String? = null

    /**
     * True disables the button and shows helpImageSelected with all overlays hidden; false enables
     * it again and brings back the overlay for the current count.
     */
    var selectedL: Boolean = false
        set(value) {
            field = value
            post { updateEnabled(value) }
        }

    private lateinit var binding: LifelineBinding

    init {
        initAttributes(attrs, 0)
    }

    private fun initAttributes(attrs: AttributeSet, defStyle: Int) {
        // Inflation must come first because the helpImage setter, called below, writes into
        // binding.
        binding = LifelineBinding.inflate(LayoutInflater.from(context), this, true)

        context.obtainStyledAttributes(attrs, R.styleable.HelpBtnView, defStyle, 0).apply {
            if (hasValue(R.styleable.HelpBtnView_helpImage)) {
                helpImage = getDrawable(R.styleable.HelpBtnView_helpImage)
            }

            if (hasValue(R.styleable.HelpBtnView_helpImageSelected)) {
                helpImageSelected = getDrawable(R.styleable.HelpBtnView_helpImageSelected)
            }

            if (hasValue(R.styleable.HelpBtnView_helpName)) {
                helpName = getString(R.styleable.HelpBtnView_helpName)
            }

            if (hasValue(R.styleable.HelpBtnView_helpCount)) {
                helpCount = getInt(R.styleable.HelpBtnView_helpCount, 0)
            }

            // Releases the typed array; it must not be read after this call.
            recycle()
        }
    }

    private fun animateFlip(doAfter: () -> Unit) {
        // With the pivot at the centre, the 0 to 360 degree rotationY spins the view in place over
        // 600 ms and ends at its starting angle.
        pivotX = (width / 2.0).toFloat()
        pivotY = (height / 2.0).toFloat()
        val flip = ObjectAnimator.ofFloat(this, "rotationY", 0F, 360F)
        flip.apply {
            duration = 600
            interpolator = LinearInterpolator()
            // The increment on start is paired with the decrement on end, so each finished flip
            // leaves the idling count where it was; without a MainActivity context both steps are
            // skipped, and doAfter runs only once the animation has ended.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    (context as? MainActivity)?.let { mainActivity ->
                        mainActivity.getGeneralIdlingResource()?.decrement()
                    }
                    doAfter()
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    (context as? MainActivity)?.let { mainActivity ->
                        mainActivity.getGeneralIdlingResource()?.increment()
                    }
                }
            })
            start()
        }

    }

    /** Plays the button's appearing flip, then runs [doAfter]. */
    fun animateAppearance(doAfter: () -> Unit) {
        animateFlip(doAfter)
    }

    fun useHelp(doAfter: () -> Unit) {
        // A count of 3 flips before doAfter, while a count of 0 skips the flip and runs doAfter
        // straight away.
        if (helpCount > 0) {
            animateFlip {
                doAfter()
            }
        } else {
            doAfter()
        }
    }

    /**
     * Selection takes priority over the count, and only 0, 1 and 2 are matched, so a count of 5
     * keeps the overlay visibility from the previous refresh while the label still updates.
     */
    private fun updateImages(helpCount: Int) {
        if (selectedL) {
            binding.ivHelpX.hide()
            binding.ivHelpVideoAd.hide()
            binding.tvHelpCount.hide()
            binding.imageView1.setImageDrawable(helpImageSelected)
        } else {
            // 0: no helps left, 1: a video ad can be watched, 2: the count is shown
            when (helpCount) {
                0 -> {
                    binding.ivHelpX.show()
                    binding.ivHelpVideoAd.hide()
                    binding.tvHelpCount.hide()
                }
                1 -> {
                    binding.ivHelpX.hide()
                    binding.ivHelpVideoAd.show()
                    binding.tvHelpCount.hide()
                }
                2 -> {
                    binding.ivHelpX.hide()
                    binding.ivHelpVideoAd.hide()
                    binding.tvHelpCount.show()
                }
            }
            binding.imageView1.setImageDrawable(helpImage)
        }
    }

    private fun updateCount(value: Int) {
        // The label reads the helpCount field, which may already be newer than the posted value
        // used to choose the overlays.
        binding.tvHelpCount.text = helpCount.toString()
        updateImages(value)
    }

    private fun updateEnabled(value: Boolean) {
        // A selected lifeline can't be tapped again until selectedL is set back to false.
        isEnabled = !value
        updateImages(helpCount)
    }
}
