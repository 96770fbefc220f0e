/*
 * Returns the constant string 2 and never reads the error argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros43 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = "2"
}
