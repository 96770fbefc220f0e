/*
 * Returns the constant string 1 and never reads the error argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacros4 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = "1"
}
