// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: a FrameLayout (no constraint
// solving) whose LayoutParams carry the guideline values. Not the AndroidX library.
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

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) (getChildAt(i) as? Group)?.applyToReferenced()
    }

    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(lp)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    /**
     * Extends FrameLayout's params so the frame layout can place children. A 0dp ("match
     * constraint") size is taken as match_parent. Guideline values are read from
     * layout_constraintGuide_begin / _end / _percent when the app declares those attributes.
     */
    open class LayoutParams : FrameLayout.LayoutParams {
        @JvmField var guideBegin = -1
        @JvmField var guideEnd = -1
        @JvmField var guidePercent = -1f

        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source) {
            if (source is LayoutParams) {
                guideBegin = source.guideBegin
                guideEnd = source.guideEnd
                guidePercent = source.guidePercent
            }
        }

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            if (width == 0) width = MATCH_PARENT
            if (height == 0) height = MATCH_PARENT
            if (attrs == null) return
            for (i in 0 until attrs.attributeCount) {
                val name = attrs.getAttributeName(i)
                if (!name.startsWith("layout_constraintGuide_")) continue
                val attrId = attrs.getAttributeNameResource(i)
                if (attrId == 0) continue
                val a = c.obtainStyledAttributes(attrs, intArrayOf(attrId))
                when (name) {
                    "layout_constraintGuide_begin" -> guideBegin = a.getDimensionPixelOffset(0, -1)
                    "layout_constraintGuide_end" -> guideEnd = a.getDimensionPixelOffset(0, -1)
                    "layout_constraintGuide_percent" -> guidePercent = a.getFloat(0, -1f)
                }
                a.recycle()
            }
        }
    }
}
