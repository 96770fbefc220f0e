// Stand-in for the obfuscated option value GameFragment passes as n.a_2.b to the image loader
// (a cache strategy in the app-bundled Glide build). Only the called value exists.
package n

class a_2 private constructor(val name: String) {
    override fun toString() = "a_2.$name"

    companion object {
        @JvmField val b = a_2("b")
    }
}
