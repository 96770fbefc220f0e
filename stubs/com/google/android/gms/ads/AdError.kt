// Stand-in for Google Mobile Ads (AdMob): AdError and LoadAdError (what load and show failures report).
package com.google.android.gms.ads

open class AdError(val message: String) {
    /**
     * Unlike the Mobile Ads AdError, this one carries only a message, with no code or domain.
     */
    override fun toString() = "${javaClass.simpleName}($message)"
}

class LoadAdError(message: String) : AdError(message) {
    internal companion object {
        fun noFill() = LoadAdError("Nothing to show")
    }
}
