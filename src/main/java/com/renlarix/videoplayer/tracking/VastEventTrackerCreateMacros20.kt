/*
 * Returns the literal -1 on every call, whatever error is passed.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros20 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = "-1"
}
