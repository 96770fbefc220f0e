/*
 * Returns the constant string -1, with or without an error argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros24 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = "-1"
}
