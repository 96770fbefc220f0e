/*
 * Shows the splash layout, then after splashDuration milliseconds replaces the content frame with
 * the start screen, passing fade animators for all four transitions.
 */
package com.prirovex.milyoncu.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.prirovex.milyoncu.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The first screen: shows the app's name for a moment, then hands over to the start screen.
 */
class SplashFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine is tied to the view's lifecycle, so leaving the view before the delay ends
        // cancels the switch. If the host is not a MainActivity, nothing is replaced.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(splashDuration)
            (activity as? MainActivity)?.replaceFragment(R.id.contentFrame, StartFragment.create(), "FRAG_START",
                    R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out)
        }
    }

    companion object {
        /**
         * 1500 ms, that is one and a half seconds.
         */
        const val splashDuration = 1500L

        fun newInstance() = SplashFragment()
    }
}
