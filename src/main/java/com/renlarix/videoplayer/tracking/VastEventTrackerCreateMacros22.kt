/*
 * Passes the configured device IP through encodeUriComponent and returns it; when the IP is null,
 * returns the string -1 unencoded instead.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

private object VastEventTrackerCreateMacros22 : (VastError?) -> String {
    override fun invoke(error: VastError?): String =
        VideoPlayerSettings.deviceIp?.let { encodeUriComponent(it) } ?: "-1"
}
