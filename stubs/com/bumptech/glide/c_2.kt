// Stand-in for the obfuscated image loader GameFragment calls as com.bumptech.glide.c_2
// (an app-bundled Glide build). Chain as called:
//   c_2.t(context).i(uri).l(n.a_2.b).n0(true).o().G0(imageView)
// It decodes the image synchronously with BitmapFactory -- assets for file:///android_asset/...
// (or a bare asset path such as "imgs/x.png"), files for file://... -- and sets it on the view.
// l/n0/o take cache and transform options a stand-in has no use for; they are kept, not acted on.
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
        var diskCacheStrategy: Any? = null
            private set
        var skipMemoryCache = false
            private set
        var optionCalls = 0
            private set

        fun l(strategy: Any?): Request { diskCacheStrategy = strategy; return this }
        fun n0(skip: Boolean): Request { skipMemoryCache = skip; return this }
        fun o(): Request { optionCalls++; return this }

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
            when {
                source.startsWith(ASSET_PREFIX) -> openAsset(context, source.removePrefix(ASSET_PREFIX))
                source.startsWith("file://") -> BitmapFactory.decodeFile(Uri.parse(source).path)
                source.startsWith("/") -> BitmapFactory.decodeFile(source)
                "://" in source -> null // remote or content URI: no network in the stand-in
                else -> openAsset(context, source)
            }
        } catch (e: IOException) {
            Log.w("ImageStandIn", "cannot load $source", e)
            null
        }
    }

    private fun openAsset(context: Context, path: String): Bitmap? =
        context.assets.open(Uri.decode(path)).use { BitmapFactory.decodeStream(it) }
}
