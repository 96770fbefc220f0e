package com.prirovex.milyoncu.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.prirovex.milyoncu.R

/**
 * The privacy policy page, shown in the fragment container from the menu.
 */
class PrivacyPolicyFragment : Fragment() {

    /**
     * attachToParent is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_privacy_policy, container, false)

    companion object {
        fun newInstance() = PrivacyPolicyFragment()
    }
}
