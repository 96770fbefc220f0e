package com.renlarix.videoplayer.model.utils

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Built once; DateTimeFormatter is immutable and thread-safe, so one shared instance is fine.
 */
private val ISO_8601_MILLIS: DateTimeFormatter =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

/**
 * The current time in the default time zone, e.g. 2016-01-17T08:15:07.127+05:00 ("Z" for UTC).
 * Read again on every access.
 */
val iso8601Timestamp: String
    get() = OffsetDateTime.now().format(ISO_8601_MILLIS)
