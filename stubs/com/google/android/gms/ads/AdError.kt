// Stand-in for Google Mobile Ads (AdMob): AdError and LoadAdError (what load and show failures report).
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String, val cause: AdError? = null) {
    override fun toString() = "${javaClass.simpleName}(code=$code, message=$message, domain=$domain)"

    companion object {
        const val UNDEFINED_DOMAIN = "undefined"
        internal const val SDK_DOMAIN = "com.google.android.gms.ads"
    }
}

class LoadAdError(code: Int, message: String, domain: String, cause: AdError? = null) :
    AdError(code, message, domain, cause) {
    internal companion object {
        fun noFill() = LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", SDK_DOMAIN)
    }
}
