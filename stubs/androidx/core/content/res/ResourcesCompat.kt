// Stand-in for androidx.core.content.res.ResourcesCompat (called members only). Not the AndroidX library.
package androidx.core.content.res

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

object ResourcesCompat {
    @JvmStatic
    fun getColor(res: Resources, @ColorRes id: Int, theme: Resources.Theme?): Int = res.getColor(id, theme)

    @JvmStatic
    fun getDrawable(res: Resources, @DrawableRes id: Int, theme: Resources.Theme?): Drawable? = res.getDrawable(id, theme)
}
