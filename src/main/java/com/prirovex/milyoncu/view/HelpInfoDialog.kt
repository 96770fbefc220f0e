/*
 * Shows the lifeline help and records in the shared preferences that it has been opened. The flag
 * comes from the activity-scoped view model's prefs, and the close button dismisses the dialog.
 */
package com.prirovex.milyoncu.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.config.AppConstants
import app.game.MainViewModel
import com.prirovex.milyoncu.R

/**
 * Explains the five lifelines. Opening it is recorded in preferences, so
 * MainActivity.showHelpInfoIfNeeded does not offer it again.
 */
class HelpInfoDialog : DialogFragment() {

    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_help_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is written each time the view is created, including after recreation; apply
        // saves in the background and setting it twice does no harm.
        viewModel.prefs.edit().putBoolean(AppConstants.helpInfoDlgOpened, true).apply()
        view.requireViewById<View>(R.id.btnHelpInfoClose).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        fun newInstance() = HelpInfoDialog()
    }
}
