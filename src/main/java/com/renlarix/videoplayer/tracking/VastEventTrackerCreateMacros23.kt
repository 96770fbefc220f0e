/*
 * Returns the user agent from userAgentInfo passed through encodeUriComponent; the error argument
 * plays no part in the result.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.device.userAgentInfo
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

private object VastEventTrackerCreateMacros23 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = encodeUriComponent(userAgentInfo.userAgent)
}
