package app.config

/**
 * The feedback mail account, encoded for StringCipher. The encoded values are not part of this
 * source.
 */
object MailCredentials {
    const val encodedUser = ""
    const val encodedPassword = ""
    const val encodedRecipient = ""
    const val encodedHost = ""
}
