// Stand-in for Google Play services ImageManager (loads player icons): loadImage shows the image at
// the URI in the ImageView.
package com.google.android.gms.common.images

import android.content.Context
import android.net.Uri
import android.widget.ImageView

class ImageManager private constructor() {
    /**
     * Loads at once through ImageView.setImageURI, so an http(s) URI shows nothing here; Play
     * services fetches such images in the background.
     */
    fun loadImage(imageView: ImageView, uri: Uri) = imageView.setImageURI(uri)

    companion object {
        @JvmStatic fun create(context: Context) = ImageManager()
    }
}
