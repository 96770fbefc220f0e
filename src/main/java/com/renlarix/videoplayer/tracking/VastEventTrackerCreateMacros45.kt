/*
 * Returns the constant string 0 and never reads its error argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacros45 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = "0"
}
