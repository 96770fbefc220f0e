package crypto

/**
 * The cipher of the app's hidden strings. Its key is not part of this source, so nothing is
 * decoded here: decode gives an empty string.
 */
class StringCipher private constructor(private val key: String) {

    fun decode(encoded: String): String = ""

    companion object {
        /**
         * The only way to build one, since the constructor is private.
         */
        fun newInstance(key: String) = StringCipher(key)
    }
}
