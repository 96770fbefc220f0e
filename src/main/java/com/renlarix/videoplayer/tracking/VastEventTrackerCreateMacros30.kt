/*
 * Returns the string value of IfaType.ANDROID_ID on every call, independent of settings or error.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.rtb.IfaType
import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros30 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = IfaType.ANDROID_ID.value
}
