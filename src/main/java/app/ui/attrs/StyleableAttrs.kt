package app.ui.attrs

import com.prirovex.milyoncu.R

/**
 * The attribute sets of the game's custom views; each view reads its values by index, in the
 * order of attrs_game.xml.
 */
object StyleableAttrs {
    /**
     * Each getter returns the generated array itself, not a copy.
     */
    val btnAnswerView: IntArray get() = R.styleable.BtnAnswerView
    val gameInfoView: IntArray get() = R.styleable.GameInfoView
    val backfillerImageView: IntArray get() = R.styleable.BackfillerImageView
    val gameDlgBtnView: IntArray get() = R.styleable.GameDlgBtnView
    val drawerItemView: IntArray get() = R.styleable.BDrawerItemView
}
