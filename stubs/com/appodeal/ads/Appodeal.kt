// Stand-in for the Appodeal ads SDK: initializing loads nothing and the banner view stays empty.
package com.appodeal.ads

import android.content.Context

object Appodeal {
    const val BANNER_VIEW = 1

    @JvmStatic fun initialize(context: Context, appKey: String, adTypes: Int) {}

    @JvmStatic fun getBannerView(context: Context) = BannerView(context)
}
