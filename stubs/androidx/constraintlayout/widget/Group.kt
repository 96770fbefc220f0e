// Stand-in for androidx.constraintlayout.widget.Group: an empty View whose visibility is applied to
// the views it references (setReferencedIds, or constraint_referenced_ids in XML when the app
// declares that attribute). Not the AndroidX library.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

open class Group @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var ids: IntArray? = null

    init {
        if (attrs != null) {
            for (i in 0 until attrs.attributeCount) {
                if (attrs.getAttributeName(i) != "constraint_referenced_ids") continue
                ids = (attrs.getAttributeValue(i) ?: "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
                    .map { resources.getIdentifier(it, "id", context.packageName) }.filter { it != 0 }.toIntArray()
            }
        }
    }

    var referencedIds: IntArray
        get() = ids?.copyOf() ?: IntArray(0)
        set(value) {
            ids = value.copyOf()
            applyToReferenced()
        }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        applyToReferenced()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyToReferenced()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = setMeasuredDimension(0, 0)

    internal fun applyToReferenced() {
        val container = parent as? ViewGroup ?: return
        for (id in ids ?: return) container.findViewById<View>(id)?.visibility = visibility
    }
}
