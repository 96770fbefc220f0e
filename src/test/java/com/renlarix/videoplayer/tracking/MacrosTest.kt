/*
 * Checks two tracking macro builders against process-wide settings: the default time zone and the
 * supported VAST versions. Each is restored in a finally block so later tests see the old value.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastVersion
import java.net.URLDecoder
import java.time.Instant
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MacrosTest {

    @Test
    fun timestampMacroIsTheCurrentTimeUriEncoded() {
        val defaultZone = TimeZone.getDefault()
        // A fixed +05:30 zone makes the offset in the macro predictable.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"))
        try {
            // Truncated to milliseconds because the macro carries three fraction digits, so an
            // equal instant is not read as earlier.
            val before = Instant.now().truncatedTo(ChronoUnit.MILLIS)
            val macro = VastEventTrackerCreateMacros47(null)
            val after = Instant.now()

            // ISO 8601 local time with the colons encoded as %3A and the plus sign as %2B.
            val pattern = Regex("""\d{4}-\d\d-\d\dT\d\d%3A\d\d%3A\d\d\.\d{3}%2B05%3A30""")
            assertTrue(macro, pattern.matches(macro))
            val time = OffsetDateTime.parse(URLDecoder.decode(macro, Charsets.UTF_8)).toInstant()
            assertFalse(macro, time.isBefore(before) || time.isAfter(after))
        } finally {
            TimeZone.setDefault(defaultZone)
        }
    }

    @Test
    fun vastVersionsMacroJoinsVersionCodes() {
        val versions = VideoPlayerSettings.supportedVastVersions
        // The macro joins version codes with commas and no spaces, and for these two versions the
        // test expects 3,11.
        VideoPlayerSettings.supportedVastVersions = listOf(VastVersion.VAST_3_0, VastVersion.VAST_4_1)
        try {
            assertEquals("3,11", VastEventTrackerCreateMacros50(null))
        } finally {
            VideoPlayerSettings.supportedVastVersions = versions
        }
    }

}
