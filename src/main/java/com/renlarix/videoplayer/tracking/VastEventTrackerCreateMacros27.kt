/*
 * Returns the fixed literal AdVerifications on every call, ignoring the error.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros27 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = "AdVerifications"
}
