// Stand-in for androidx.constraintlayout.widget.Guideline: an invisible, zero-size View whose
// ConstraintLayout.LayoutParams hold the guide position. Not the AndroidX library.
package androidx.constraintlayout.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

open class Guideline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        super.setVisibility(GONE)
    }

    /** A guideline stays GONE, as in ConstraintLayout. */
    override fun setVisibility(visibility: Int) {}

    override fun draw(canvas: Canvas) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = setMeasuredDimension(0, 0)
}
