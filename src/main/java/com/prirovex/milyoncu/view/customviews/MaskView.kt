package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

/** Draws a shape over the answer button's background, giving the button its outline. */
class MaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * A null mask clears the outline and leaves only the button's own background showing.
     */
    fun setMask(mask: Drawable?) {
        background = mask
    }
}
