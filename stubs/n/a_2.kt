// Stand-in for the obfuscated option value GameFragment passes as n.a_2.b to the image loader
// (com.bumptech.glide.c_2). Only the called value exists.
package n

class a_2 private constructor() {
    companion object {
        @JvmField val b = a_2()
    }
}
