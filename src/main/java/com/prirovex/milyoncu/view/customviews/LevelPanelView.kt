/*
 * A vertical panel of seventeen level rows with equal weight, built from the highest level down,
 * so child index 16 - i holds level i and the row for level 0 is hidden. bindLevels fills rows 1
 * to 16 with text and earned values, and highlightLevels swaps their backgrounds to mark progress,
 * with their own drawables for the top and bottom rows.
 */
package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.prirovex.milyoncu.R
import app.level.GameLevel
import util.getDrawableCompat
import util.hide
import util.levelView

class LevelPanelView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    init {
        initView(attrs, 0)
    }

    private fun initView(attrs: AttributeSet, defStyle: Int) {

        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        background = resources.getDrawableCompat(R.drawable.bg_level, null)

        val margin = (0 * resources.displayMetrics.density).toInt()

        // Rows are added from the highest level down; the row for level 0 stays hidden
        for (i in 16 downTo 0) {
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                .apply {
                    // Weight 1 on every row makes the rows share the panel's height evenly.
                    weight = 1f
                    bottomMargin = margin
                }

            val item = LevelItemView(context).apply {
                layoutParams = lp
                background = getLevelBackground(i)
                if (i == 0) {
                    hide()
                }
            }
            addView(item)
        }

        context.obtainStyledAttributes(attrs, R.styleable.LevelPanelView, defStyle, 0).apply {
            recycle()
        }
    }

    /**
     * Levels 16 and 1 get end-cap drawables, and every other level, 0 included, gets the plain
     * item background.
     */
    fun getLevelBackground(i: Int) = when (i) {
        16 -> resources.getDrawableCompat(R.drawable.ic_level_highest, null)
        1 -> resources.getDrawableCompat(R.drawable.ic_level_lowest, null)
        else -> resources.getDrawableCompat(R.drawable.bg_level_item, null)
    }

    fun bindLevels(gameLevels: List<GameLevel>) {

        (1..16).forEach { i ->
            val lvi = (getChildAt(16 - i) as LevelItemView)
            // gameLevels must hold at least 17 entries because indices 1 to 16 are read; level 1
            // goes to child 15 and level 16 to child 0.
            lvi.setLevelText(gameLevels[i].levelText)
            lvi.setEarnedLevel(gameLevels[i].earnedLevel)
        }
    }

    /**
     * Levels up to and including currentLevel are highlighted, and higher ones get their plain
     * background back; level 0 is skipped.
     */
    fun highlightLevels(gameLevels: List<GameLevel>, currentLevel: Int) {
        (1 until gameLevels.size).forEach { i ->
            if (i > currentLevel) {
                // For example, with currentLevel 3, levels 1 to 3 take highlighted drawables
                // (level 1 its lowest variant) and levels 4 and up go back to getLevelBackground,
                // which clears earlier highlights.
                levelView(i).background = getLevelBackground(i)
            } else {
                levelView(i).background = when (i) {
                    16 -> resources.getDrawableCompat(R.drawable.ic_level_current_highest, null)
                    1 -> resources.getDrawableCompat(R.drawable.ic_level_current_lowest, null)
                    else -> resources.getDrawableCompat(R.drawable.bg_level_item_highlighted, null)
                }
            }
        }
    }
}
