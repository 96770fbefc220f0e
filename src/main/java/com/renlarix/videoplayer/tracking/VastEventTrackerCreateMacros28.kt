/*
 * Produces the constant string -1 regardless of the error it receives.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros28 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = "-1"
}
