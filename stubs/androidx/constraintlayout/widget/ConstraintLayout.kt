// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: a FrameLayout (no constraint
// solving) whose LayoutParams carry the guideline's end value. Not the AndroidX library.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

open class ConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(lp)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    /**
     * Extends FrameLayout's params so the frame layout can place children. A 0dp ("match
     * constraint") size is taken as match_parent. The guideline's end is read from
     * layout_constraintGuide_end when the app declares that attribute.
     */
    open class LayoutParams : FrameLayout.LayoutParams {
        @JvmField var guideEnd = -1

        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source) {
            if (source is LayoutParams) guideEnd = source.guideEnd
        }

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            if (width == 0) width = MATCH_PARENT
            if (height == 0) height = MATCH_PARENT
            if (attrs == null) return
            for (i in 0 until attrs.attributeCount) {
                // Only guide_end is read, unlike ConstraintLayout, which also takes guide_begin
                // and guide_percent.
                if (attrs.getAttributeName(i) != "layout_constraintGuide_end") continue
                val attrId = attrs.getAttributeNameResource(i)
                if (attrId == 0) continue
                val a = c.obtainStyledAttributes(attrs, intArrayOf(attrId))
                guideEnd = a.getDimensionPixelOffset(0, -1)
                a.recycle()
            }
        }
    }
}
