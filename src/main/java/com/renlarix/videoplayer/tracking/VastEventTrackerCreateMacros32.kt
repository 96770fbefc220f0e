/*
 * Returns -2 whenever limit tracking is enabled, without reading location; otherwise the last
 * known location as latitude,longitude, or -1 when none exists.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.device.lastKnownLocationData
import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros32 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = when {
        VideoPlayerSettings.isLimitTrackingEnabled -> "-2"
        else -> lastKnownLocationData?.let { data ->
            "${data.latitude},${data.longitude}"
        } ?: "-1"
    }
}
