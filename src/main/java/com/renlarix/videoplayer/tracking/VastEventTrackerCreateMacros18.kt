/*
 * Returns the constant string -1 for any error argument, including null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros18 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = "-1"
}
