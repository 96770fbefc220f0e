/*
 * Returns the fixed string -1 for every call, independent of error.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros49 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = "-1"
}
