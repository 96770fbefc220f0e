/*
 * Shows a bundled picture full size. newInstance stores the picture url, onViewCreated turns that
 * url into an asset path, decodes it into the image view, and closes the dialog on any tap on the
 * view.
 */
package com.prirovex.milyoncu.view

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.config.AppConstants
import com.prirovex.milyoncu.R
import java.io.IOException

/** Shows a question's picture large; a tap anywhere closes it. */
class ImageViewDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_image_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The url is required; a dialog built without newInstance fails here with a
        // NullPointerException.
        val url = requireArguments().getString(ARG_URL)!!
        // Pictures are bundled, so the url is file:///android_asset/ followed by the asset path.
        try {
            requireContext().assets.open(url.removePrefix(ASSET_URL)).use {
                view.requireViewById<ImageView>(R.id.ivFullImage).setImageBitmap(BitmapFactory.decodeStream(it))
            }
        } catch (e: IOException) {
            // A missing asset leaves the image empty, and the dialog still opens and can be
            // closed.
            Log.d(AppConstants.TAG_UI, "Image not found: $url")
        }
        // The listener is on the root view, so a tap on the picture or around it closes the
        // dialog.
        view.setOnClickListener { closeDialog() }
    }

    fun closeDialog() = dismissAllowingStateLoss()

    companion object {
        private const val ARG_URL = "url"
        private const val ASSET_URL = "file:///android_asset/"

        fun newInstance(url: String) = ImageViewDialog().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
