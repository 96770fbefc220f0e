/*
 * Shows a two-button offer dialog whose title, note and accept action depend on a
 * RewardedAdSuggestKey kept in its arguments. newInstance packs the key, an optional help type and
 * the note into a Bundle and asks the activity to show the dialog. onViewCreated reads them back.
 * On accept it finds the requesting fragment by tag in the parent fragment manager, calls that
 * fragment's ad method and then dismisses.
 */
package com.prirovex.milyoncu.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.config.AppConstants.HelpType
import app.config.AppConstants.RewardedAdSuggestKey
import app.game.MainViewModel
import com.prirovex.milyoncu.R

/**
 * Offers a rewarded ad. Accepting runs the ad path of what asked for it: the game dialog's second
 * chance or bonus ad, or the game's help ad for the help button that was pressed.
 */
class RewardedAdSuggestDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.rewarded_ad_suggest, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // The key argument must be present and must be a RewardedAdSuggestKey, or this cast fails
        // when the view is created.
        val key = args.getSerializable("key") as RewardedAdSuggestKey
        view.requireViewById<TextView>(R.id.ras_title).setText(when (key) {
            RewardedAdSuggestKey.SECOND_CHANCE -> R.string.ras_title_second_chance
            RewardedAdSuggestKey.BONUS -> R.string.ras_title_bonus
            RewardedAdSuggestKey.HELP_BTNS -> R.string.ras_title_help
        })
        // A null note, which is what newInstance stores for a signed-in player, hides the message
        // view instead of leaving it empty.
        val msg = args.getString("msg")
        view.requireViewById<TextView>(R.id.ras_msg).apply {
            text = msg
            if (msg == null) visibility = View.GONE
        }
        view.requireViewById<View>(R.id.ras_cancel).setOnClickListener { closeDialog() }
        view.requireViewById<View>(R.id.ras_accept).setOnClickListener {
            // If the tagged fragment is absent or has another type, the as? cast gives null, so
            // accepting only closes the dialog.
            val fm = parentFragmentManager
            when (key) {
                RewardedAdSuggestKey.SECOND_CHANCE -> (fm.findFragmentByTag("FRAG_DLG_GAME") as? GameDialogFragment)?.showSecondChanceAd()
                RewardedAdSuggestKey.BONUS -> (fm.findFragmentByTag("FRAG_DLG_GAME") as? GameDialogFragment)?.showBonusAd()
                RewardedAdSuggestKey.HELP_BTNS ->
                    (fm.findFragmentByTag("FRAG_GAME") as? GameFragment)?.consumeHelp(args.getSerializable("help") as HelpType)
            }
            closeDialog()
        }
    }

    /**
     * Dismisses while allowing state loss, so a click that arrives after the activity has saved
     * its state does not throw.
     */
    fun closeDialog() = dismissAllowingStateLoss()

    companion object {
        /** Shows the offer; msg, the note about signing in, is shown only to a player who is not signed in. */
        fun newInstance(mainViewModel: MainViewModel, activity: MainActivity?, msg: String, key: RewardedAdSuggestKey, help: HelpType? = null) {
            val frag = RewardedAdSuggestDialog()
            frag.arguments = Bundle().apply {
                putString("msg", if (mainViewModel.isSignedIn) null else msg)
                putSerializable("key", key)
                putSerializable("help", help)
            }
            activity?.showDialogFragment(frag, "FRAG_DLG_REWARDED_AD_SUGGEST")
        }

        fun show(mainViewModel: MainViewModel, activity: MainActivity?, msg: String, key: RewardedAdSuggestKey) =
            newInstance(mainViewModel, activity, msg, key)
    }
}
