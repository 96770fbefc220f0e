package com.renlarix.videoplayer.model.utils

private const val UNRESERVED = "-_.!~*'()"
private const val HEX_DIGITS = "0123456789ABCDEF"

/**
 * Percent-encodes value as UTF-8, like JavaScript's encodeURIComponent: only ASCII letters, digits
 * and -_.!~*'() are left as they are.
 */
fun encodeUriComponent(value: String): String {
    val encoded = StringBuilder()
    for (byte in value.toByteArray(Charsets.UTF_8)) {
        // Masks the sign so bytes of multi-byte characters give 0x80..0xFF rather than negatives.
        val code = byte.toInt() and 0xFF
        val char = code.toChar()
        // The < 0x80 test keeps bytes such as 0xE9, which isLetterOrDigit accepts as a letter,
        // from being written raw.
        if (code < 0x80 && (char.isLetterOrDigit() || char in UNRESERVED)) {
            encoded.append(char)
        } else {
            // E.g. a space (0x20) becomes %20, and é becomes %C3%A9.
            encoded.append('%')
                .append(HEX_DIGITS[code shr 4])
                .append(HEX_DIGITS[code and 0x0F])
        }
    }
    return encoded.toString()
}

/**
 * Encodes each value on its own and joins them with plain commas, so a comma inside a value stays
 * apart from the separators. An empty collection gives "".
 */
fun encodeUriComponent(values: Collection<String>): String =
    values.joinToString(separator = ",") { encodeUriComponent(it) }
