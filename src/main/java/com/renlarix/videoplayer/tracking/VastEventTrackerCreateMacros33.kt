/*
 * Maps the limit-tracking setting to a flag string: 1 when enabled, 0 otherwise; error is ignored.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros33 : (VastError?) -> String {
    override fun invoke(error: VastError?): String =
        if (VideoPlayerSettings.isLimitTrackingEnabled) "1" else "0"
}
