/*
 * Returns the advertising ID from settings unchanged and unencoded, or the string -1 when it is
 * null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros29 : (VastError?) -> String {
    override fun invoke(error: VastError?): String =
        VideoPlayerSettings.advertisingId ?: "-1"
}
