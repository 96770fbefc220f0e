// Stand-in for Google Mobile Ads (AdMob): initialization result and its listener. The stand-in has
// no mediation adapters, so the status carries none.
package com.google.android.gms.ads.initialization

class InitializationStatus internal constructor() {
    val adapterStatusMap: Map<String, Any> get() = emptyMap()
    override fun toString() = "InitializationStatus(adapters=none, stand-in)"
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
