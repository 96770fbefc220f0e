package com.renlarix.videoplayer.model

/**
 * A VAST version; toString gives its AdCOM code, the form the macros send.
 */
enum class VastVersion(private val code: Int) {
    VAST_2_0(2),
    VAST_3_0(3),
    /**
     * AdCOM codes are not sequential: VAST 4.0 is 7, not 4.
     */
    VAST_4_0(7),
    VAST_4_1(11),
    VAST_4_2(13);

    override fun toString(): String = code.toString()
}
