/*
 * Maps each configured supported API framework to its numeric value as text and returns
 * encodeUriComponent applied to that list; error is unused.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

private object VastEventTrackerCreateMacros2 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = encodeUriComponent(
        VideoPlayerSettings.supportedApiFrameworks.map { it.value.toString() }
    )
}
