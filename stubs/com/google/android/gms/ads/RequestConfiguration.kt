// Stand-in for Google Mobile Ads (AdMob): global request configuration (test device ids).
package com.google.android.gms.ads

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    fun toBuilder() = Builder().setTestDeviceIds(testDeviceIds)

    class Builder {
        private var ids: List<String> = emptyList()
        fun setTestDeviceIds(testDeviceIds: List<String>?): Builder { ids = testDeviceIds?.toList() ?: emptyList(); return this }
        fun build() = RequestConfiguration(ids)
    }
}
