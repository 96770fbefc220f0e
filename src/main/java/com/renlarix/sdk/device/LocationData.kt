package com.renlarix.sdk.device

/**
 * Plain holder; latitude and longitude are stored as given, without range checks.
 */
class LocationData(val latitude: Double, val longitude: Double)

/**
 * The last location the host app reported, or null while none is known.
 */
@Volatile
var lastKnownLocationData: LocationData? = null
