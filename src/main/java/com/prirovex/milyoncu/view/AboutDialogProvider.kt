/*
 * Shows the about page. It inflates a fixed layout and fills the version line from the app's
 * package info.
 */
package com.prirovex.milyoncu.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.prirovex.milyoncu.R

/**
 * The about page, shown in the fragment container from the menu; back returns to the start screen.
 */
class AboutDialogProvider : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_about, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // versionName can be null, so an empty string is formatted into the about text in that
        // case.
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        view.requireViewById<TextView>(R.id.tvAboutVersion).text = getString(R.string.about_version, versionName)
    }

    companion object {
        fun newInstance() = AboutDialogProvider()
    }
}
