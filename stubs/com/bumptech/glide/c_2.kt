// Stand-in for the obfuscated image loader GameFragment calls as com.bumptech.glide.c_2.
// Chain as called:
//   c_2.t(context).i(uri).l(n.a_2.b).n0(true).o().G0(imageView)
// It decodes the asset image (file:///android_asset/... or a bare asset path such as "imgs/x.png")
// synchronously with BitmapFactory and sets it on the view.
// l/n0/o take options that change nothing here.
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import java.io.IOException

class c_2 private constructor(private val context: Context) {
    /** Starts a request for [uri]. */
    fun i(uri: Uri?) = Request(context, uri?.toString())

    class Request internal constructor(private val context: Context, private val source: String?) {
        fun l(option: Any?) = this
        fun n0(flag: Boolean) = this
        fun o() = this

        /** Loads into [view]; leaves the view unchanged if the image cannot be read. */
        fun G0(view: ImageView): ImageView {
            AssetImages.decode(context, source)?.let(view::setImageBitmap)
            return view
        }
    }

    companion object {
        @JvmStatic fun t(context: Context) = c_2(context)
    }
}

/** Shared by the image stand-ins (this one and z4.d_2). */
internal object AssetImages {
    private const val ASSET_PREFIX = "file:///android_asset/"

    fun decode(context: Context, source: String?): Bitmap? {
        if (source.isNullOrEmpty()) return null
        return try {
            context.assets.open(Uri.decode(source.removePrefix(ASSET_PREFIX))).use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            Log.w("ImageStandIn", "cannot load $source", e)
            null
        }
    }
}
