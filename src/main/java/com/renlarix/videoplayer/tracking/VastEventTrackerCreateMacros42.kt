/*
 * Always returns the literal -1, ignoring whatever error is supplied.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros42 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = "-1"
}
