/*
 * A TextView row built in code, not from XML; callers set its text and its earned-level styling
 * through the two setters.
 */
package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prirovex.milyoncu.R

/** One row of the level panel: the level's number and prize; safe levels stand out. */
class LevelItemView(context: Context) : TextView(context) {

    init {
        gravity = Gravity.CENTER_VERTICAL or Gravity.START
        // 8 dp converted to pixels: at density 2.0 this is 16 px, and toInt drops any fraction.
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, 0, pad, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        // Starts with the plain look until a caller marks the level as earned.
        setEarnedLevel(false)
    }

    fun setLevelText(levelText: String) {
        text = levelText
    }

    fun setEarnedLevel(earned: Boolean) {
        setTextColor(ContextCompat.getColor(context, if (earned) R.color.level_safe_text else R.color.level_text))
        setTypeface(null, if (earned) Typeface.BOLD else Typeface.NORMAL)
    }
}
