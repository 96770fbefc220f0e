package com.renlarix.sdk.device

class UserAgentInfo(val userAgent: String)

/**
 * The platform's HTTP user agent ("http.agent"), or a Java one when the platform sets none.
 */
val userAgentInfo: UserAgentInfo by lazy {
    /**
     * Read once on first access; later changes to these properties are not seen.
     */
    UserAgentInfo(
        System.getProperty("http.agent")
            ?: "Java/${System.getProperty("java.version")} (${System.getProperty("os.name")})"
    )
}
