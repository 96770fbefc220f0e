// Stand-in for Google Play services: Status and ApiException (message "<code>: <status message>").
package com.google.android.gms.common.api

class Status @JvmOverloads constructor(val statusCode: Int, val statusMessage: String? = null) {
    val isSuccess get() = statusCode <= 0
    override fun toString() = "Status{statusCode=$statusCode, statusMessage=$statusMessage}"
}

class ApiException(val status: Status) : Exception("${status.statusCode}: ${status.statusMessage ?: ""}") {
    val statusCode get() = status.statusCode
}
