// Stand-in for Google Mobile Ads (AdMob): global request configuration (test device ids; no ad is
// requested, so they are not kept).
package com.google.android.gms.ads

class RequestConfiguration private constructor() {
    class Builder {
        fun setTestDeviceIds(testDeviceIds: List<String>?): Builder = this
        fun build() = RequestConfiguration()
    }
}
