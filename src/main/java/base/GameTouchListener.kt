package base

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.game.GameViewModel
import com.prirovex.milyoncu.view.GameFragment
import kotlin.math.abs

/**
 * Touch handling of the game screen. A tap calls [onTap]; a horizontal swipe opens the level panel
 * (towards the start) or closes it (towards the end) while the game takes input.
 */
open class GameTouchListener(
    private val fragment: GameFragment,
    private val gameViewModel: GameViewModel
) : View.OnTouchListener {

    private var downX = 0f
    private var downY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                // A movement within the touch slop on both axes counts as a tap.
                val slop = ViewConfiguration.get(v.context).scaledTouchSlop
                val dx = event.x - downX
                val dy = event.y - downY
                when {
                    abs(dx) <= slop && abs(dy) <= slop -> onTap()
                    // Only a mostly horizontal move beyond the slop is a swipe, and a vertical one
                    // is ignored. A leftward move (dx < 0) opens the panel.
                    abs(dx) > abs(dy) -> onSwipe(opening = dx < 0)
                }
            }
        }
        // Consuming every event, ACTION_DOWN included, is what makes the view receive the matching
        // ACTION_UP.
        return true
    }

    open fun onTap() {}

    open fun onSwipe(opening: Boolean) {
        // A swipe that agrees with the current state does nothing, so repeated swipes do not
        // toggle the panel back.
        if (gameViewModel.isMenuOpenState() != opening) fragment.toggleMenu(opening)
    }
}
