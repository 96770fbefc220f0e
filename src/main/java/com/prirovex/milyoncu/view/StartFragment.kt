/*
 * Drives the home screen of the game. onCreateView inflates the binding, and onViewCreated wires
 * the observers, click listeners and ad setup. refreshState chooses among three states for the
 * player panel and is called on every playerData or outboxData change and on each resume. The
 * binding is cleared in onDestroyView, so every view access must happen while the view exists.
 * State such as interstitialCount and the sign-in flags lives in the activity-scoped
 * MainViewModel, so it outlives this fragment.
 */
package com.prirovex.milyoncu.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.gms.common.images.ImageManager
import com.prirovex.milyoncu.R
import app.config.AdFlow
import app.config.AppConstants
import config.logClick
import config.logEvent
import app.databinding.StartBinding
import app.game.MainViewModel
import base.BaseFragment
import util.LocaleWrapper
import util.ViewUtils.hide
import util.ViewUtils.show

/**
 * Home screen fragment: shows the play and dialog buttons and a player panel that switches between
 * test-mode, signed-in and signed-out states.
 */
class StartFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws a
     * NullPointerException through !! outside that window.
     */
    private var binding: StartBinding? = null
    private val getBinding: StartBinding get() = binding!!

    /**
     * Scoped to the host activity, so this fragment shares one instance with the activity and its
     * other fragments, and the instance survives when this fragment is replaced.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(AppConstants.logTag, "Start frag cretate view ---")
        Log.i(AppConstants.logTag, "----------------------------------OnViewCreated startFrag ------------------------------- first time = ")

        // Bound to viewLifecycleOwner, so these callbacks stop when the view is destroyed and
        // never reach the cleared binding.
        viewModel.playerData.observe(viewLifecycleOwner) { refreshState() }
        viewModel.outboxData.observe(viewLifecycleOwner) { refreshState() }

        setHasOptionsMenu(true)

        // Both start hidden, and refreshState later shows exactly one of them for the current
        // state.
        hide(getBinding.btnJoinUs)
        hide(getBinding.perInfoView)

        getBinding.btnPlay.setOnClickListener {
            viewModel.analytics.logClick("FragmentStart", "btnPlay")
            Log.i(AppConstants.logTag, "Start btn clicked")
            startGame()
        }

        // btnMore stays hidden for users who are not frequent, yet its click listener below is
        // still set.
        if (!viewModel.frequentUser) hide(getBinding.btnMore)
        getBinding.btnMore.setOnClickListener {
            viewModel.analytics.logClick("FragmentStart", "btnMore")
            (activity as? MainActivity)?.interstitialHelper!!.show(activity as? MainActivity, true, false)
        }
        getBinding.btnLike.setOnClickListener {
            viewModel.analytics.logClick("FragmentStart", "btnLike")
           (activity as? MainActivity)?.showDialogFragment(RateDialogFragment.newInstance(), "FRAG_DLG_LIKE")
        }
        getBinding.btnSound.setOnClickListener {
            viewModel.analytics.logClick("FragmentStart", "btnSound")
            (activity as? MainActivity)?.showDialogFragment(SoundDialogFragment.create(), "FRAG_DLG_SOUND")
        }
        getBinding.btnMenu.setOnClickListener {
            viewModel.analytics.logClick("FragmentStart", "btnMenu")
            (activity as? MainActivity)?.showDialogFragment(DrawerMenuSheet.newInstance(), "FRAG_DLG_MENU")
        }
        getBinding.btnLeaderboard.setOnClickListener {
            viewModel.analytics.logClick("FragmentStart", "btnLeaderboard")
            (activity as? MainActivity)?.showDialogFragment(LeaderboardDialogFragment.create(), "FRAG_DLG_ACH_LEADER")
        }
        // Tapping the player panel opens the same menu sheet as btnMenu, under the same fragment
        // tag.
        getBinding.perInfoView.setOnClickListener {
            viewModel.analytics.logClick("FragmentStart", "perInfoView")
            (activity as? MainActivity)?.showDialogFragment(DrawerMenuSheet.newInstance(), "FRAG_DLG_MENU")
        }
        getBinding.btnJoinUs.setOnClickListener {
            viewModel.analytics.logClick("FragmentStart", "btnJoinUs")
            (activity as? MainActivity)?.launchSignInIntent()
        }

        (activity as? MainActivity)?.setAdVisible(true)
        // Unlike the safe casts above, this cast throws a ClassCastException if the host activity
        // is not MainActivity.
        AdFlow.attach(requireActivity() as MainActivity, viewModel)

        (activity as? MainActivity)?.getSplashIdlingResource()?.setIdle(true)
    }

    companion object {
        /**
         * Builds the fragment with no arguments, so nothing is restored from a Bundle.
         */
        fun create(): StartFragment = StartFragment()
    }

    override fun onAttach(context: Context) {
        // The context is wrapped by LocaleWrapper before it reaches the base class.
        super.onAttach(LocaleWrapper.wrap(context))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The result of super is discarded, and the returned view comes from the freshly inflated
        // binding.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = StartBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroy() {
        Log.i(AppConstants.logTag, "Start frag destroyed  ------")
        super.onDestroy()
    }

    override fun onDestroyView() {
        Log.i(AppConstants.logTag, "Start frag destroyed view ------")
        super.onDestroyView()
        // Cleared after super so the fragment holds no references to destroyed views.
        binding = null
    }

    override fun onPause() {
        Log.i(AppConstants.logTag, "Start frag paused -------")
        super.onPause()
    }

    override fun onResume() {
        Log.i(AppConstants.logTag, "-------------------Onresum  startFrag------------------")
        // Runs on every resume as well as on observer callbacks, so the panel matches the view
        // model's flags as they are at that moment.
        refreshState()
        super.onResume()
    }

    private fun startGame() {
        viewModel.analytics.logEvent("FragmentStart", "StartGame")
        (activity as? MainActivity)?.replaceFragment(R.id.contentFrame, GameFragment.createFragment(), "FRAG_GAME", R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_left_in, R.animator.card_flip_left_out)
        // Counts each game start in the shared view model, so the count persists across fragment
        // instances.
        viewModel.interstitialCount++
    }

    private fun showSignedOutState() {
        hide(getBinding.perInfoView)
        // Clears name, points and image so a later signed-in or test state does not briefly show
        // stale data.
        resetPerInfo()
        show(getBinding.btnJoinUs)
    }

    private fun resetPerInfo() {
        getBinding.perInfoView.name = ""
        getBinding.perInfoView.points = ""
        getBinding.perInfoView.image = null
    }

    private fun showSignedInState() {
        val player = viewModel.player

        val perInfo = getBinding.perInfoView
        Log.i(AppConstants.gameLogTag, " ImageManager isRequestedDrawabl out - Start SCreen perInfo = ${getBinding.perInfoView}")

        // Any null in the chain yields an empty string; for example, a null outbox shows "" rather
        // than "null".
        perInfo.points = viewModel.outbox?.points()?.points()?.toString()  ?: ""
        perInfo.name = player?.displayName ?: ""

        // The image is shown only for a non-null player that reports an icon; in every other case
        // it is hidden.
        if (player != null && player.hasIconImage()) {
            Log.i(AppConstants.gameLogTag, " ImageManager isRequestedDrawabl out - Start SCreen Inside")
            // The icon loads asynchronously into ivImage, which is shown right away rather than
            // after loading.
            player.iconImageUri?.let { ImageManager.create(perInfo.context).loadImage(perInfo.ivImage, it) }
            perInfo.showImage()
            Log.i(AppConstants.gameLogTag, " ImageManager isRequestedDrawabl out - Start SCreen")
        } else {
            perInfo.hideImage()
        }

        show(perInfo)
        hide(getBinding.btnJoinUs)
    }

    private fun bindPlayerInfo() {
        val perInfo = getBinding.perInfoView
        val dialogInfo = viewModel.dialogInfo

        // Copies the test-mode values verbatim, including the image, with no null fallback like
        // the one in showSignedInState.
        perInfo.name = dialogInfo.name
        perInfo.points = dialogInfo.points
        perInfo.image = dialogInfo.image

        show(perInfo)
        hide(getBinding.btnJoinUs)
    }

    /**
     * Test mode takes priority over sign-in: in test mode, the demo dialogInfo is shown even if
     * the player is signed in.
     */
    fun refreshState() {
        if (viewModel.isTestMode) {
            bindPlayerInfo()
        } else if (viewModel.isSignedIn) {
            showSignedInState()
        } else {
            showSignedOutState()
        }
    }

}
