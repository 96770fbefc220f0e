/*
 * A bottom-sheet menu that stays expanded, shows a player block based on test mode or sign-in
 * state, and passes menu choices on to the hosting MainActivity. A click only records the view and
 * dismisses the sheet. onDismiss then runs the action for the recorded view and clears the record.
 * The activity-scoped MainViewModel supplies player, outbox, test-mode and config data, and its
 * LiveData observers re-run refreshSignInView whenever the player or outbox changes. A triangle
 * button swaps the visible group between the sign-out item and the main menu items.
 */
package com.prirovex.milyoncu.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.google.android.gms.common.images.ImageManager
import com.google.android.gms.games.Player
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirovex.milyoncu.R
import com.prirovex.milyoncu.model.AccomplishmentsOutbox
import com.prirovex.milyoncu.view.customviews.BDrawerItemView
import app.config.Analytics
import app.config.AppConstants
import app.config.EmailIntents
import app.databinding.DrawerMenuBinding
import dialog.DialogType
import util.ViewUtils
import app.game.MainViewModel

class DrawerMenuSheet : BottomSheetDialogFragment() {

    /**
     * Set by onMenuItemClicked and read in onDismiss. Null means the sheet closed without a menu
     * choice, so onDismiss runs no action.
     */
    private var pendingClick: View? = null
    private var _binding: DrawerMenuBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Reading it outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!

    private val viewModel: MainViewModel by activityViewModels()

    /**
     * Filled in onViewCreated. showPersonInfo, showSignInPrompt and showSignOutView fade these
     * views in or out as one group.
     */
    private lateinit var personInfoViews: List<View>

    /**
     * Mutable because itemOthers is appended only for frequent users. The triangle toggle fades
     * exactly the views in this list.
     */
    private lateinit var mainMenuItems: MutableList<BDrawerItemView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before onCreateDialog builds the dialog, so the style applies to
        // it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottom_sheet_behaviour)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The expand step runs from the show listener, so the sheet container is looked up on a
        // dialog that is already showing.
        dialog.setOnShowListener { dialogInterface -> expandSheet(dialogInterface) }
        return dialog
    }

    private fun expandSheet(dialogInterface: DialogInterface) {
        // design_bottom_sheet is the container the Material BottomSheetDialog wraps content in.
        // The !! throws if that view is missing.
        val sheet = (dialogInterface as BottomSheetDialog)
            .findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val sheetBehavior = BottomSheetBehavior.from(sheet)
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Keep the sheet expanded instead of letting the user drag it down
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Any drag is turned straight back into the expanded state, so the user cannot
                // pull the sheet down to a lower state.
                if (BottomSheetBehavior.STATE_DRAGGING == newState) {
                    sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment framework attaches the returned root view
        // itself.
        _binding = DrawerMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding destroyed views after its view is
        // gone.
        _binding = null
    }

    // The clicked menu item is handled only after the sheet has been dismissed
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // A dismissal with no recorded click, for example a tap outside the sheet, returns here
        // and does nothing.
        val cv = pendingClick ?: return
        // Matches the clicked view against the binding views by equality. A view not listed here
        // falls through, and only the reset below runs.
        when (cv) {
            binding.itemInfo -> {
                Analytics.logEvent(viewModel.analytics, "FragmentMenuBDrawer", "itemInfo")
                (activity as? MainActivity)?.replaceFragment(
                    R.id.contentFrame,
                    AboutDialogProvider.newInstance(),
                    "FRAG_DLG_ABOUT",
                    R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right
                )
            }

            binding.itemLeaderboard -> {
                Analytics.logEvent(
                    viewModel.analytics,
                    "FragmentMenuBDrawer",
                    "itemLeaderboard"
                )
                (activity as? MainActivity)?.openLeaderboards()
            }

            binding.itemShare -> {
                Analytics.logEvent(viewModel.analytics, "FragmentMenuBDrawer", "itemShare")
                (activity as? MainActivity)?.shareText(
                    resources.getString(R.string.bw_app_store_desc) + ": http://play.google.com/store/apps/details?id=" + requireContext().packageName
                )
            }

            binding.itemOthers -> {
                Analytics.logEvent(viewModel.analytics, "FragmentMenuBDrawer", "itemOthers")
                (activity as? MainActivity)?.interstitialHelper!!.showOtherApps(activity as? MainActivity, true, false)
            }

            binding.itemMail -> {
                Analytics.logEvent(viewModel.analytics, "FragmentMenuBDrawer", "itemMail")
                // The feedback email content is built from the view model's remote config and
                // shown through the view model's message dialog.
                viewModel.showMessageDialog(EmailIntents.feedbackEmail(viewModel.remoteConfig))
            }

            binding.itemPrivacyPolicy -> {
                Analytics.logEvent(
                    viewModel.analytics,
                    "FragmentMenuBDrawer",
                    "itemPrivacyPolicy"
                )
                (activity as? MainActivity)?.replaceFragment(
                    R.id.contentFrame,
                    PrivacyPolicyFragment.newInstance(), "FRAG_DLG_PRIVACY_POLICY",
                    R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right
                )
            }

            // Sign-out is not started here. The activity is only asked to show a yes/no dialog of
            // type DLG_GENERAL_GOOGLE_SIGN_OUT, with yes as button 1 and no as button 2.
            binding.itemSignoutGoogle -> {
                Analytics.logEvent(
                    viewModel.analytics,
                    "FragmentMenuBDrawer",
                    "itemDisconGoogle"
                )
                (activity as? MainActivity)?.apply {
                    showGeneralDialog(
                        dlgGeneralType = DialogType.DLG_GENERAL_GOOGLE_SIGN_OUT,
                        title = getString(R.string.logout_dlg_title),
                        btn2Txt = getString(R.string.no_action),
                        content = getString(R.string.logout_dlg_message),
                        btn1Txt = getString(R.string.yes_action)
                    )
                }
            }

            binding.btnConnectGoogle -> {
                Analytics.logEvent(
                    viewModel.analytics,
                    "FragmentMenuBDrawer",
                    "btnConnectGoogle"
                )
                (activity as? MainActivity)?.launchSignInIntent()
            }

            binding.btnEdit -> {
                Analytics.logEvent(viewModel.analytics, "FragmentMenuBDrawer", "btnEdit")
                (activity as? MainActivity)?.openSettings()
            }
        }

        // Clearing the record ensures a later dismissal cannot replay the same action.
        pendingClick = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        personInfoViews = listOf(
            binding.tvPersonName,
            binding.personDetails,
            binding.ivPersonImage,
            binding.btnEdit,
            binding.ivPersonImageMask
        )

        mainMenuItems = mutableListOf(
            binding.itemShare,
            binding.itemMail,
            binding.itemInfo,
            binding.itemPrivacyPolicy,
            binding.itemLeaderboard
        )

        // itemOthers joins the list only for frequent users, so only then does it fade in and take
        // part in the triangle toggle.
        if (viewModel.frequentUser) mainMenuItems.add(binding.itemOthers)
        mainMenuItems.forEach { ViewUtils.fadeIn(it) }

        // Observers are bound to viewLifecycleOwner, so they stop at onDestroyView. On start they
        // receive the current value, which triggers another refresh.
        viewModel.playerData.observe(viewLifecycleOwner, this::onPlayerChanged)
        viewModel.outboxData.observe(viewLifecycleOwner, this::onOutboxChanged)
        binding.btnTriangle.setOnClickListener(this::onSignInIconClicked)

        // Clears the score line first. showSignOutView and showPersonInfo overwrite it, while the
        // sign-in prompt leaves it empty.
        setSubtitle("")
        // Sets the sign-in state right away instead of waiting for the observers' first delivery.
        refreshSignInView()

        // All nine clickable views share one handler, so every action waits until the sheet is
        // dismissed.
        binding.itemInfo.setOnClickListener(this::onMenuItemClicked)
        binding.itemLeaderboard.setOnClickListener(this::onMenuItemClicked)
        binding.itemShare.setOnClickListener(this::onMenuItemClicked)
        binding.itemOthers.setOnClickListener(this::onMenuItemClicked)
        binding.itemMail.setOnClickListener(this::onMenuItemClicked)
        binding.itemPrivacyPolicy.setOnClickListener(this::onMenuItemClicked)
        binding.itemSignoutGoogle.setOnClickListener(this::onMenuItemClicked)
        binding.btnConnectGoogle.setOnClickListener(this::onMenuItemClicked)
        binding.btnEdit.setOnClickListener(this::onMenuItemClicked)
    }

    /**
     * The delivered player is ignored. refreshSignInView reads its state from the view model
     * instead.
     */
    private fun onPlayerChanged(pl: Player?) {
        refreshSignInView()
    }

    private fun onOutboxChanged(op: AccomplishmentsOutbox?) {
        refreshSignInView()
    }

    private fun onSignInIconClicked(clickedView: View) {
        // The sign-out item's visibility decides the direction. If it is visible, it fades out,
        // the menu items fade in and the icon becomes ic_group_1391. Otherwise the reverse happens
        // and the icon becomes ic_group_1392.
        when (binding.itemSignoutGoogle.visibility) {
            View.VISIBLE -> {
                (clickedView as ImageView).setImageResource(R.drawable.ic_group_1391)
                ViewUtils.fadeOut(binding.itemSignoutGoogle)
                mainMenuItems.forEach { ViewUtils.fadeIn(it) }
            }
            View.GONE, View.INVISIBLE -> {
                (clickedView as ImageView).setImageResource(R.drawable.ic_group_1392)
                ViewUtils.fadeIn(binding.itemSignoutGoogle)
                mainMenuItems.forEach { ViewUtils.fadeOut(it) }
            }
        }
    }

    /**
     * Only records the view and dismisses the sheet. The action itself runs in onDismiss.
     */
    private fun onMenuItemClicked(clickedView: View) {
        pendingClick = clickedView
        dismiss()
    }

    private fun refreshSignInView() {
        // Test mode takes priority over sign-in state, so the person block shows the view model's
        // demo player info.
        if (viewModel.isTestMode) showPersonInfo()
        else {
            // A signed-in user sees their name, score and icon. Otherwise only the connect button
            // is shown.
            if (viewModel.isSignedIn) showSignOutView()
            else showSignInPrompt()
        }
    }

    private fun setSubtitle(subtitle: String) {
        binding.tvPersonScore.text = subtitle
    }

    private fun showPersonInfo() {
        // dialogInfo supplies the name, points text and image drawable shown in test mode.
        val playerInfo = viewModel.dialogInfo

        binding.tvPersonName.text = playerInfo.name
        binding.tvPersonScore.text = playerInfo.points
        binding.ivPersonImage.setImageDrawable(playerInfo.image)
        ViewUtils.fadeOut(binding.btnConnectGoogle)
        ViewUtils.fadeIn(binding.btnTriangle)
        personInfoViews.forEach { ViewUtils.fadeIn(it) }
    }

    /**
     * The triangle is hidden here, so the sign-out toggle cannot be reached while signed out.
     */
    private fun showSignInPrompt() {
        Log.i(AppConstants.gameLogTag, " Google Sign In")
        ViewUtils.fadeIn(binding.btnConnectGoogle)
        ViewUtils.fadeOut(binding.btnTriangle)
        personInfoViews.forEach { ViewUtils.fadeOut(it) }
    }

    private fun showSignOutView() {
        Log.i(AppConstants.gameLogTag, " Show Google Sign Out View")
        val player = viewModel.player
        val outbox = viewModel.outbox
        // The score comes from the outbox's nested points value. For example, 1200 shows as
        // "1200", and a missing outbox or points value shows an empty line.
        setSubtitle(outbox?.points()?.points()?.toString() ?: "")
        binding.tvPersonName.text = player?.displayName ?: ""
        Log.i(
            AppConstants.gameLogTag,
            " Has Icon : ${player?.hasIconImage()} , Icon = ${player?.iconImageUri}  , HiRes = ${player?.hiResImageUri}"
        )
        // The image and its mask are shown only when the player reports an icon image. If
        // iconImageUri is still null, the views are faded in but no image is loaded.
        if (player != null && player.hasIconImage()) {
            ViewUtils.fadeIn(binding.ivPersonImage)
            ViewUtils.fadeIn(binding.ivPersonImageMask)
            player.iconImageUri?.also { uri ->
                // Use the ImageManager to build an image with the player's icon
                // and display it in your game's UI.
                val imageManager = ImageManager.create(requireContext())
                // ImageManager loads the URI into the image view, replacing whatever drawable it
                // held before.
                imageManager.loadImage(binding.ivPersonImage, uri)
            }
        } else {
            ViewUtils.fadeOut(binding.ivPersonImage)
            ViewUtils.fadeOut(binding.ivPersonImageMask)
        }
        ViewUtils.fadeOut(binding.btnConnectGoogle)
        ViewUtils.fadeIn(binding.btnTriangle)
        // The image and its mask were set above, so the group fade-in leaves them as they are.
        personInfoViews.filter { it !== binding.ivPersonImage && it !== binding.ivPersonImageMask }.forEach { ViewUtils.fadeIn(it) }
    }

    companion object {
        /**
         * Creates the sheet with no arguments. All its data comes from the activity's
         * MainViewModel.
         */
        fun newInstance() = DrawerMenuSheet()
    }
}
