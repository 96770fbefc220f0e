/*
 * Offers two choices, the leaderboard and the achievements, and a close button. Each choice closes
 * this dialog first and then asks the host activity to open the screen.
 */
package com.prirovex.milyoncu.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.prirovex.milyoncu.R

/**
 * Offers the Play Games leaderboard and achievements; the activity opens them, or asks the player
 * to sign in first.
 */
class LeaderboardDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_leaderboard, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.btnOpenLeaderboard).setOnClickListener {
            // The dialog is dismissed before the activity call; with a host that is not
            // MainActivity, the safe cast yields null and the click only closes the dialog.
            dismiss()
            (activity as? MainActivity)?.openLeaderboards()
        }
        view.requireViewById<View>(R.id.btnOpenAchievements).setOnClickListener {
            dismiss()
            (activity as? MainActivity)?.openAchievements()
        }
        // Closing here runs no activity call.
        view.requireViewById<View>(R.id.btnLbClose).setOnClickListener { dismiss() }
    }

    companion object {
        fun create(): LeaderboardDialogFragment = LeaderboardDialogFragment()
    }
}
