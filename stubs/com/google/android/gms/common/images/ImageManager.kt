// Stand-in for Google Play services ImageManager (loads remote player icons). There is no network:
// loadImage shows the placeholder when one is given, else leaves the ImageView as it is.
package com.google.android.gms.common.images

import android.content.Context
import android.net.Uri
import android.widget.ImageView

class ImageManager private constructor(private val context: Context) {
    fun loadImage(imageView: ImageView, uri: Uri?) {}

    fun loadImage(imageView: ImageView, uri: Uri?, defaultResId: Int) {
        if (defaultResId != 0) imageView.setImageResource(defaultResId)
    }

    companion object {
        @JvmStatic fun create(context: Context) = ImageManager(context.applicationContext ?: context)
    }
}
