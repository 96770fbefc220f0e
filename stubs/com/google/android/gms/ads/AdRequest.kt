// Stand-in for Google Mobile Ads (AdMob): an ad request (carries nothing the stand-in needs).
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
