/*
 * Sets view visibility, runs 300 ms alpha fades, loads and tints drawables, and enables or
 * disables whole view trees. The object holds the implementations. The top-level functions and
 * extensions below forward to it, so changing show, hide or gone in the object changes every
 * alias. The extensions inside the object carry JvmName annotations because View.show() and
 * show(view: View) would otherwise have the same JVM signature.
 */
package util

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

/**
 * Small view helpers: visibility, fades, drawables and tints.
 */
object ViewUtils {
    private const val fadeDuration = 300L

    fun show(view: View) { view.visibility = View.VISIBLE }

    /** Hides the view but keeps its space. */
    fun hide(view: View) { view.visibility = View.INVISIBLE }

    fun gone(view: View) { view.visibility = View.GONE }

    @JvmName("showExt")
    fun View.show() = show(this)

    @JvmName("hideExt")
    fun View.hide() = hide(this)

    fun fadeIn(view: View) {
        // Alpha is set to 0 before the view becomes visible, so it does not appear at its old
        // alpha before the animator's first frame.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(fadeDuration).start()
    }

    /** Fades out and then removes the view from the layout. */
    fun fadeOut(view: View) {
        view.visibility = View.GONE
        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(fadeDuration).start()
    }

    fun getDrawableCompat(res: Resources, id: Int, theme: Resources.Theme?): Drawable? =
        res.getDrawable(id, theme)

    fun loadDrawable(res: Resources, id: Int, theme: Resources.Theme?): Drawable? =
        getDrawableCompat(res, id, theme)

    /**
     * mutate() gives this drawable its own state, so the color filter does not tint other
     * drawables loaded from the same resource. SRC_IN keeps the drawable's shape and replaces its
     * colors with the given one. A null drawable is skipped.
     */
    fun tintDrawable(drawable: Drawable?, res: Resources, colorId: Int) {
        drawable?.mutate()?.setColorFilter(ResourcesCompat.getColor(res, colorId, null), PorterDuff.Mode.SRC_IN)
    }

    fun TextView.setTextAppearanceCompat(styleId: Int) = setTextAppearance(styleId)
}

fun View.show() = ViewUtils.show(this)

fun View.hide() = ViewUtils.hide(this)

fun View.visible() = ViewUtils.show(this)

fun View.invisible() = ViewUtils.hide(this)

fun View.gone() = ViewUtils.gone(this)

fun View.makeVisible() = ViewUtils.show(this)

fun View.makeInVisible() = ViewUtils.hide(this)

fun View.makeInVisibleByGone() = ViewUtils.gone(this)

/** Enables or disables the view and every view below it. */
fun View.setEnabledAll(enabled: Boolean) {
    isEnabled = enabled
    // Recurses depth first through every child; a view that is not a group only has its own flag
    // set.
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).setEnabledAll(enabled)
}

fun getDrawableCompat(res: Resources, id: Int, theme: Resources.Theme?): Drawable? =
    ViewUtils.getDrawableCompat(res, id, theme)

@JvmName("getDrawableCompatExt")
fun Resources.getDrawableCompat(id: Int, theme: Resources.Theme?): Drawable? =
    ViewUtils.getDrawableCompat(this, id, theme)

fun Resources.loadDrawable(id: Int, theme: Resources.Theme?): Drawable? =
    ViewUtils.getDrawableCompat(this, id, theme)

fun Drawable?.tintBackground(res: Resources, colorId: Int) = ViewUtils.tintDrawable(this, res, colorId)

/** Rows are added from the highest level down, so level i is child (last - i). */
fun ViewGroup.levelView(level: Int): View = getChildAt(childCount - 1 - level)
