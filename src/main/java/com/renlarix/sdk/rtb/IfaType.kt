package com.renlarix.sdk.rtb

/**
 * Type of the identifier for advertising, with the value sent for it in bid requests and macros.
 */
enum class IfaType(val value: String) {
    /** The Android advertising ID. */
    ANDROID_ID("aaid")
}
