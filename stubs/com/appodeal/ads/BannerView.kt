// Stand-in for the Appodeal ads SDK: the banner view (a real, empty FrameLayout).
package com.appodeal.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
