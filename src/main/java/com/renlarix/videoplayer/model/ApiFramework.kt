package com.renlarix.videoplayer.model

/**
 * An API framework the player can run; value is its AdCOM code.
 */
enum class ApiFramework(val value: Int) {
    /**
     * The numbers are AdCOM codes, not positions, so entries must not be renumbered.
     */
    VPAID_2_0(2),
    OMID_1_0(7),
    SIMID_1_0(8)
}
