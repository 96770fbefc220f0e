/*
 * Returns error's errorCode as text; -1 when error or errorCode is null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros26 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = error?.errorCode?.toString() ?: "-1"
}
