/*
 * Holds process-wide mutable player settings in a single object. Until the host assigns them, the
 * click type is CLICKABLE, the lists are empty, the IP and advertising ID are null, and limit
 * tracking is off.
 */
package com.renlarix.videoplayer

import com.renlarix.videoplayer.model.ApiFramework
import com.renlarix.videoplayer.model.ClickType
import com.renlarix.videoplayer.model.DataRegulation
import com.renlarix.videoplayer.model.VastVersion

/**
 * Settings the host app gives the video player; the VAST tracking macros read them.
 */
object VideoPlayerSettings {
    var supportedClickType: ClickType = ClickType.CLICKABLE
    var supportedApiFrameworks: List<ApiFramework> = emptyList()
    var supportedVideoContainers: List<String> = emptyList()
    var supportedVastVersions: List<VastVersion> = emptyList()
    var applicableDataRegulations: List<DataRegulation> = emptyList()
    var deviceIp: String? = null
    var advertisingId: String? = null
    var isLimitTrackingEnabled: Boolean = false
}
