// Stand-in for androidx.core.content.ContextCompat (called members only). Not the AndroidX library.
package androidx.core.content

import android.content.Context
import androidx.annotation.ColorRes

object ContextCompat {
    /**
     * Needs API 23, unlike ContextCompat, which falls back on older releases.
     */
    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = context.getColor(id)
}
