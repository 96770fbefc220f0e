package com.renlarix.videoplayer.model

/**
 * An error met while playing a VAST ad; errorCode is the VAST error code, null when unknown.
 */
class VastError(val errorCode: Int?)
