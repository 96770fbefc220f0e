/*
 * Returns iso8601Timestamp passed through encodeUriComponent; the error argument is ignored, so
 * null errors give the same result.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent
import com.renlarix.videoplayer.model.utils.iso8601Timestamp

internal object VastEventTrackerCreateMacros47 : (VastError?) -> String {
    override fun invoke(error: VastError?): String = encodeUriComponent(iso8601Timestamp)
}
