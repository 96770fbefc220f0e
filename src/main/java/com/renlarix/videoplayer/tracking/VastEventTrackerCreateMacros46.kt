/*
 * Yields the constant string -1 whether error is null or not.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros46 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = "-1"
}
