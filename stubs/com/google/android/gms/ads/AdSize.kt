// Stand-in for Google Mobile Ads (AdMob): banner size in dp, including the anchored adaptive size.
package com.google.android.gms.ads

import android.content.Context
import kotlin.math.roundToInt

class AdSize(val width: Int, val height: Int) {
    fun getWidthInPixels(context: Context) = (width * context.resources.displayMetrics.density).roundToInt()
    fun getHeightInPixels(context: Context) = (height * context.resources.displayMetrics.density).roundToInt()

    override fun equals(other: Any?) = other is AdSize && other.width == width && other.height == height
    override fun hashCode() = width * 31 + height
    override fun toString() = "${width}x$height"

    companion object {
        @JvmField val BANNER = AdSize(320, 50)

        /** Stand-in rule: full requested width, height a tenth of the screen height kept in 50..90 dp. */
        @JvmStatic fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize {
            val metrics = context.resources.displayMetrics
            val screenHeightDp = (metrics.heightPixels / metrics.density).roundToInt()
            return AdSize(width, (screenHeightDp / 10).coerceIn(50, 90))
        }
    }
}
