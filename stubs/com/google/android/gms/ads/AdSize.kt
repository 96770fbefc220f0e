// Stand-in for Google Mobile Ads (AdMob): banner size in dp; the anchored adaptive size keeps the
// requested width (the stand-in banner stays empty, so no height is worked out).
package com.google.android.gms.ads

import android.content.Context

class AdSize private constructor(val width: Int) {
    companion object {
        @JvmStatic fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width)
    }
}
