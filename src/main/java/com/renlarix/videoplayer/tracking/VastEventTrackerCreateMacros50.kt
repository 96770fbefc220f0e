/*
 * Returns the configured supported VAST versions converted by enumCollectionToString; the error
 * argument is ignored, so null errors change nothing.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.enumCollectionToString

internal object VastEventTrackerCreateMacros50 : (VastError?) -> String {
    override fun invoke(error: VastError?): String =
        VideoPlayerSettings.supportedVastVersions.enumCollectionToString()
}
