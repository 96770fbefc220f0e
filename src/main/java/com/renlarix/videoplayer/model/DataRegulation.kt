package com.renlarix.videoplayer.model

/**
 * A data regulation that may apply to the user; toString gives the lower-case name the macros send.
 */
enum class DataRegulation {
    GDPR,
    CCPA,
    COPPA;

    /**
     * Built from name, so renaming an entry changes what is sent; GDPR gives "gdpr".
     */
    override fun toString(): String = name.lowercase()
}
