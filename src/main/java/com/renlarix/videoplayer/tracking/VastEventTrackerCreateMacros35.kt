/*
 * Returns the fixed string -1 and does not look at error.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros35 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = "-1"
}
