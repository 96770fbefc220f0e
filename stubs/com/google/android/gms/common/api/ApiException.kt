// Stand-in for Google Play services: ApiException (message "<code>: <status message>").
package com.google.android.gms.common.api

class ApiException(val statusCode: Int, statusMessage: String) : Exception("$statusCode: $statusMessage")
