/*
 * Always yields the constant string -1; the error parameter is not read.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros21 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = "-1"
}
