/*
 * Draws a full ring as the track, then a clockwise arc over it that starts at the top and sweeps
 * progress out of max. setMax and setProgress store clamped values and invalidate, so onDraw picks
 * them up on the next frame.
 */
package com.prirovex.milyoncu.view.customviews.progressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.game.MainViewModel
import com.prirovex.milyoncu.R

/**
 * The level timer as a ring: the arc shows the remaining part of the level time set by [setMax].
 */
class CircularProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var max = 1
    private var progress = 0

    private val stroke = 6 * resources.displayMetrics.density
    private val trackPaint = paint(R.color.timer_track)
    private val arcPaint = paint(R.color.timer_progress)
    private val oval = RectF()

    private fun paint(colorId: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, colorId)
    }

    internal fun setMainViewModel(mainViewModel: MainViewModel) {}

    fun setMax(max: Int) {
        this.max = max.coerceAtLeast(1)
        invalidate()
    }

    fun setProgress(progress: Int) {
        // Progress is clamped against the max in place at this moment, so set the max first; for
        // example, progress 40 with max 30 is stored as 30.
        this.progress = progress.coerceIn(0, max)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = stroke / 2
        // Inset by half the stroke width so the stroke's outer edge stays inside the padding.
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // The arc starts at -90°, which is the top; progress 15 of 30 sweeps 180°.
        canvas.drawArc(oval, -90f, 360f * progress / max, false, arcPaint)
    }
}
