/*
 * Passes the supported video containers through encodeUriComponent and returns that result,
 * substituting -1 when it is an empty string; error is ignored.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

private object VastEventTrackerCreateMacros34 : (VastError?) -> String {
    override fun invoke(error: VastError?): String =
        encodeUriComponent(VideoPlayerSettings.supportedVideoContainers)
            .ifEmpty { "-1" }
}
