// Stand-in for Google Mobile Ads (AdMob): initialization result and its listener. The stand-in has
// no mediation adapters, so the status carries none.
package com.google.android.gms.ads.initialization

class InitializationStatus internal constructor() {
    override fun toString() = "InitializationStatus(adapters=none)"
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
