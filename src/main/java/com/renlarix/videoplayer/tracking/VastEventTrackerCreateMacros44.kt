/*
 * Returns the configured applicable data regulations converted by enumCollectionToString; the
 * error argument does not affect the result.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.enumCollectionToString

private object VastEventTrackerCreateMacros44 : (VastError?) -> String {
    override fun invoke(error: VastError?): String =
        VideoPlayerSettings.applicableDataRegulations.enumCollectionToString()
}
