// Stand-in for androidx.constraintlayout.widget.Group: an empty, zero-size View (the app's layout
// gives it no referenced views). Not the AndroidX library.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class Group(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = setMeasuredDimension(0, 0)
}
