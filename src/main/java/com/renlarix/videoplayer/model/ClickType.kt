package com.renlarix.videoplayer.model

/**
 * How the player lets the user click the ad; value is the VAST macro code.
 */
enum class ClickType(val value: Int) {
    /**
     * The value is what is sent, not the ordinal, so entry order does not matter.
     */
    NOT_CLICKABLE(0),
    CLICKABLE(1)
}
