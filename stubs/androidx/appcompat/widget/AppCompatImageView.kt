// Stand-in for androidx.appcompat.widget.AppCompatImageView: a plain ImageView that also takes
// app:srcCompat when the app declares that attribute. Not the AndroidX library.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class AppCompatImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
    init {
        if (attrs != null) {
            for (i in 0 until attrs.attributeCount) {
                if (attrs.getAttributeName(i) == "srcCompat") {
                    val res = attrs.getAttributeResourceValue(i, 0)
                    if (res != 0) setImageResource(res)
                }
            }
        }
    }
}
