/*
 * A quiz answer button that inflates a layout with a letter, an answer text, a stroke, a
 * background view under a mask, and a color frame. The state property is the main control. Each
 * AnswerState sets whether the button is enabled, which background sits under the mask, the text
 * and frame colors, and whether the view is visible. CORRECT_WITH_ANIMATION records CORRECT and
 * starts a blinking background instead. setBackground is a no-op, so all background changes go
 * through backgroundUnderMask onto the inner view.
 */
package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.prirovex.milyoncu.R
import app.databinding.AnswerBtnBinding
import app.ui.attrs.StyleableAttrs
import util.ViewUtils
import app.answer.AnswerState

class BtnAnswerView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private lateinit var binding: AnswerBtnBinding

    var answerLetter: String? = null
        set(value) {
            field = value
            binding.tvAnswerLetter.text = field
        }

    var answerText: String? = null
        set(value) {
            field = value
            binding.tvAnswerText.text = field
        }

    /**
     * When stroke visibility is not set in XML, this setter never runs and the stroke keeps its
     * layout visibility.
     */
    var strokeIsVisible: Boolean = true
        set(value) {
            field = value
            if (strokeIsVisible)
                ViewUtils.show(binding.vStroke)
            else
                ViewUtils.hide(binding.vStroke)
        }

    /**
     * Ignoring this call also discards an android:background from XML, which View's constructor
     * applies through setBackground.
     */
    override fun setBackground(background: Drawable?) {
        // Do nothing
    }

    var backgroundUnderMask: Drawable? = null
        set(value) {
            field = value
            binding.vBackground.background = field
        }

    var maskShape: Drawable? = null
        set(value) {
            field = value
            binding.vMask.setMask(field)
        }

    /**
     * Nothing in this class reads or writes index, so -1 stays unless a caller assigns it.
     */
    var index: Int = -1

    /**
     * A separate backing field lets playCorrectAnimation record a state without re-entering the
     * state setter.
     */
    private var currentState: AnswerState = AnswerState.SIMPLE

    /**
     * Each visible state calls show because an earlier INVISIBLE or GONE state may have hidden the
     * view. Only SIMPLE re-enables clicks; every other state disables them.
     */
    var state: AnswerState
        get() = currentState
        set(value) {
            currentState = value
            when (currentState) {
                AnswerState.SIMPLE -> {
                    isEnabled = true
                    backgroundUnderMask = ViewUtils.loadDrawable(resources, R.drawable.back_simple, null)
                    applyCorrectColors()
                    ViewUtils.show(this)
                }
                AnswerState.SELECTED -> {
                    isEnabled = false
                    backgroundUnderMask = ViewUtils.loadDrawable(resources, R.color.color_blue, null)
                    applyCorrectColors()
                    ViewUtils.show(this)
                }
                AnswerState.WRONG -> {
                    isEnabled = false
                    backgroundUnderMask = ViewUtils.loadDrawable(resources, R.color.color_red, null)
                    applyCorrectColors()
                    ViewUtils.show(this)
                }
                AnswerState.CORRECT -> {
                    isEnabled = false
                    backgroundUnderMask = ViewUtils.loadDrawable(resources, R.color.color_green, null)
                    applyCorrectColors()
                    ViewUtils.show(this)
                }
                // Afterwards state reads CORRECT, not CORRECT_WITH_ANIMATION. Unlike the other
                // visible states, this branch does not call show.
                AnswerState.CORRECT_WITH_ANIMATION -> playCorrectAnimation()
                AnswerState.DISABLED -> {
                    isEnabled = false
                    backgroundUnderMask = ViewUtils.loadDrawable(resources, R.color.color_disabled, null)
                    applyDisabledColors()
                    ViewUtils.show(this)
                }
                AnswerState.INVISIBLE -> {
                    isEnabled = false
                    ViewUtils.hide(this)
                }
                AnswerState.GONE_ISNOT_EXIST -> {
                    isEnabled = false
                    ViewUtils.gone(this)
                }
            }
        }

    init {
        initAttributes(attrs, 0)
    }

    private fun initAttributes(attrs: AttributeSet, defStyle: Int) {
        // Bound before any attribute is read, because the setters below write into it.
        binding = AnswerBtnBinding.inflate(LayoutInflater.from(context), this)
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.btnAnswerView, defStyle, 0)

        // Attribute indices: 0 answerLetter, 1 answerText, 2 backgroundUnderMask, 3 maskShape, 4 strokeIsVisible
        if (typedArray.hasValue(0))
            answerLetter = typedArray.getString(0)

        if (typedArray.hasValue(1))
            answerText = typedArray.getString(1)

        if (typedArray.hasValue(4))
            strokeIsVisible = typedArray.getBoolean(4, true)

        if (typedArray.hasValue(2)) {
            backgroundUnderMask = typedArray.getDrawable(2)
        }

        if (typedArray.hasValue(3)) {
            maskShape = typedArray.getDrawable(3)
        }

        typedArray.recycle()
    }

    private fun playCorrectAnimation() {
        isEnabled = false
        // Sets the backing field directly, so the state setter and its background choice are
        // skipped.
        currentState = AnswerState.CORRECT
        applyCorrectColors()
        // This bypasses backgroundUnderMask, so that property keeps its previous drawable. The
        // cast requires this resource to yield an Animatable drawable.
        binding.vBackground.setBackgroundResource(R.drawable.anim_blink_inf)
        val blinkingAnim = binding.vBackground.background as Animatable
        blinkingAnim.start()
    }

    /**
     * Despite the name, SIMPLE, SELECTED and WRONG use these white colors too; only DISABLED uses
     * the dark palette.
     */
    private fun applyCorrectColors() {
        binding.tvAnswerLetter.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        binding.tvAnswerText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        ViewUtils.tintDrawable(binding.vColorFrame.background, resources, R.color.colorWhiteLessAlpha)
    }

    private fun applyDisabledColors() {
        binding.tvAnswerLetter.setTextColor(ContextCompat.getColor(context, R.color.colorDarkDisabled))
        binding.tvAnswerText.setTextColor(ContextCompat.getColor(context, R.color.colorDarkDisabled))
        ViewUtils.tintDrawable(binding.vColorFrame.background, resources, R.color.colorDarkDisabled)
    }

}
