// Stand-in for Google Mobile Ads (AdMob): the SDK entry point. No network, no adapters;
// initialization completes at once (listener posted on the main looper).
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @JvmStatic fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(InitializationStatus()) }
    }

    /**
     * Ignored here, whereas Mobile Ads applies the configuration to every later request.
     */
    @JvmStatic fun setRequestConfiguration(configuration: RequestConfiguration) {}
}
