/*
 * An image view that reads an optional backfill drawable from XML and refuses to clear its image.
 * Passing null to setImageDrawable keeps whatever drawable is already shown instead of blanking
 * the view.
 */
package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ui.attrs.StyleableAttrs

class BackfillerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    private var backfillDrawable: Drawable? = null

    init {
        initAttributes(attrs, 0)
    }

    private fun initAttributes(attrs: AttributeSet, defStyle: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.backfillerImageView, defStyle, 0)

        if (typedArray.hasValue(0))
            backfillDrawable = typedArray.getDrawable(0)

        typedArray.recycle()
    }

    /**
     * A null drawable is dropped rather than forwarded, so callers cannot empty the view through
     * this method.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        if (drawable != null)
            super.setImageDrawable(drawable)
    }

}
