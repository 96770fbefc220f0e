package com.prirovex.milyoncu.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.game.MainViewModel
import com.prirovex.milyoncu.R

/**
 * Sound settings: one switch for the sound effects and one for the background music. Both write
 * through MainViewModel, which keeps them in preferences and starts or stops the music.
 */
class SoundDialogFragment : DialogFragment() {

    /**
     * Scoped to the activity, so these switches change the same values the rest of the app reads.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_sound, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The switches show the stored state before their listeners are set, so opening the
        // dialog changes nothing.
        view.requireViewById<CompoundButton>(R.id.swSound).apply {
            isChecked = viewModel.soundEnabled
            // Each toggle writes at once; there is no save step, so closing keeps every change.
            setOnCheckedChangeListener { _, on -> viewModel.soundEnabled = on }
        }
        view.requireViewById<CompoundButton>(R.id.swMusic).apply {
            isChecked = viewModel.musicEnabled
            setOnCheckedChangeListener { _, on -> viewModel.musicEnabled = on }
        }
        // Closing only dismisses, since both switches have already written their state.
        view.requireViewById<View>(R.id.btnSoundClose).setOnClickListener { dismiss() }
    }

    companion object {
        fun create(): SoundDialogFragment = SoundDialogFragment()
    }
}
