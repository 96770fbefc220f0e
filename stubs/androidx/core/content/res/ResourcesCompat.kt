// Stand-in for androidx.core.content.res.ResourcesCompat (called members only). Not the AndroidX library.
package androidx.core.content.res

import android.content.res.Resources
import androidx.annotation.ColorRes

object ResourcesCompat {
    /**
     * Needs API 23, unlike ResourcesCompat, which falls back on older releases.
     */
    @JvmStatic
    fun getColor(res: Resources, @ColorRes id: Int, theme: Resources.Theme?): Int = res.getColor(id, theme)
}
