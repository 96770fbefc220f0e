package graphics

import android.content.res.Resources
import android.graphics.drawable.Drawable
import util.ViewUtils

/** Loads drawables (and colours as drawables) by resource id. */
object DrawableLoader {
    /**
     * Returns whatever ViewUtils.getDrawableCompat gives, null included, with no fallback.
     */
    fun getDrawable(resources: Resources, id: Int, theme: Resources.Theme?): Drawable? =
        ViewUtils.getDrawableCompat(resources, id, theme)
}
