// Stand-in for the obfuscated blur helper GameFragment calls as z4.d_2:
//   z4.d_2.b(context).a(source).b(imageView)
// It loads the same asset image as the loader synchronously and sets it un-blurred on the view:
// the "blurred copy" is the image itself.
// [source] is taken loosely (Any?) since it is whatever ImageUrlResolver.resolve returns.
package z4

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.AssetImages

class d_2 private constructor(private val context: Context?) {
    private var source: String? = null

    fun a(source: Any?): d_2 { this.source = source?.toString(); return this }

    /** Loads into [view]; leaves the view unchanged if the image cannot be read. */
    fun b(view: ImageView) {
        val ctx = context ?: view.context
        AssetImages.decode(ctx, source)?.let(view::setImageBitmap)
    }

    companion object {
        @JvmStatic fun b(context: Context?) = d_2(context)
    }
}
