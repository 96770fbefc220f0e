/*
 * Shows a general message dialog whose title, text, button labels and type all come from the
 * arguments set in newInstance. A click on either button closes it; only the first button of the
 * sign-out dialog also tells the shared activity view model to sign out. The second button is
 * hidden when no text was given for it.
 */
package com.prirovex.milyoncu.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.game.MainViewModel
import com.prirovex.milyoncu.R
import dialog.DialogType

/**
 * The app's message dialog: a title, a text and one or two buttons. A click closes it; yes on the
 * sign-out question signs the player out.
 */
class GeneralDialog : DialogFragment() {

    private val viewModel: MainViewModel by activityViewModels()

    /**
     * The type is stored by its enum name in newInstance and parsed back here, so it survives
     * recreation along with the other arguments.
     */
    private val dialogType: DialogType
        get() = DialogType.valueOf(requireArguments().getString(ARG_TYPE)!!)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_general, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        view.requireViewById<TextView>(R.id.tvGeneralTitle).text = args.getString(ARG_TITLE)
        view.requireViewById<TextView>(R.id.tvGeneralContent).text = args.getString(ARG_CONTENT)
        view.requireViewById<TextView>(R.id.btnGeneral1).apply {
            text = args.getString(ARG_BTN1)
            setOnClickListener { onButton(BUTTON_1) }
        }
        view.requireViewById<TextView>(R.id.btnGeneral2).apply {
            // A dialog without a second text has only its first button.
            val btn2Txt = args.getString(ARG_BTN2)
            // The click listener is still set when the button is hidden, but a gone view receives
            // no clicks.
            if (btn2Txt == null) visibility = View.GONE else text = btn2Txt
            setOnClickListener { onButton(BUTTON_2) }
        }
    }

    private fun onButton(button: Int) {
        val type = dialogType
        dismissAllowingStateLoss()
        // Every other dialog type, and the second button, only closes the dialog.
        if (type == DialogType.DLG_GENERAL_GOOGLE_SIGN_OUT && button == BUTTON_1) viewModel.signOut()
    }

    fun closeDialog() = dismissAllowingStateLoss()

    companion object {
        private const val BUTTON_1 = 1
        private const val BUTTON_2 = 2
        private const val ARG_TITLE = "title"
        private const val ARG_CONTENT = "content"
        private const val ARG_BTN1 = "btn1"
        private const val ARG_BTN2 = "btn2"
        private const val ARG_TYPE = "type"

        fun newInstance(title: String, content: String, btn1Txt: String, btn2Txt: String?, dlgGeneralType: DialogType) =
            GeneralDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_CONTENT, content)
                    putString(ARG_BTN1, btn1Txt)
                    // A null second label is stored as null, and onViewCreated then hides the
                    // second button.
                    putString(ARG_BTN2, btn2Txt)
                    putString(ARG_TYPE, dlgGeneralType.name)
                }
            }
    }
}
