/*
 * Shows the genius lifeline's answer. newInstance stores the answer letter in the arguments, and
 * the view formats it into a string resource and closes the dialog on OK.
 */
package com.prirovex.milyoncu.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.prirovex.milyoncu.R

/** The genius lifeline: tells the letter of the right answer. */
class GeniusDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_genius, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The letter fills a placeholder in the genius_answer format string; it is read from
        // arguments, so it survives recreation.
        view.requireViewById<TextView>(R.id.tvGeniusAnswer).text =
            getString(R.string.genius_answer, requireArguments().getString(ARG_LETTER))
        view.requireViewById<View>(R.id.btnGeniusOk).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        private const val ARG_LETTER = "letter"

        fun newInstance(answerLetter: String) = GeniusDialog().apply {
            arguments = Bundle().apply { putString(ARG_LETTER, answerLetter) }
        }
    }
}
