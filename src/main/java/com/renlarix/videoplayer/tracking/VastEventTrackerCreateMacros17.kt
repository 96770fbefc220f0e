/*
 * Returns the configured supported click type's numeric value as a string; the error argument is
 * ignored.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros17 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = VideoPlayerSettings.supportedClickType.value.toString()
}
