/*
 * Rates the game with five tappable stars: the first three put the dialog in the BAD state with a
 * message box, and stars four and five put it in the GOOD state with a store note. The state and
 * the chosen star index live in RateStateViewModel, so onViewCreated can redraw the same state
 * when the view is rebuilt. Submitting records in shared preferences that the player acted on the
 * prompt and sends a feedback email through the activity's MainViewModel. It then shows a snackbar
 * or opens the store page. onViewCreated must fill the stars array before any star handler runs,
 * because updateStars reads it.
 */
package com.prirovex.milyoncu.view

import android.animation.LayoutTransition
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.prirovex.milyoncu.R
import app.config.AppConstants
import app.config.SnackbarHelper
import app.databinding.RateDialogBinding
import util.ViewUtils
import util.ViewUtils.hide
import util.ViewUtils.setTextAppearanceCompat
import util.ViewUtils.show
import app.game.MainViewModel
import app.game.RateStateViewModel

/**
 * Dialog that lets the player rate the game with one to five stars.
 */
class RateDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): RateDialogFragment {
            return RateDialogFragment()
        }
    }

    private var _binding: RateDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * The owner is this fragment, so dlgState and selectedStar outlive the fragment's view and are
     * read back in onViewCreated.
     */
    private val stateViewModel by viewModels<RateStateViewModel>({ this })
    /**
     * Shared with the host activity; it supplies the preferences, package name, player data and
     * the email sender used on submit.
     */
    private val feedbackViewModel by activityViewModels<MainViewModel>()
    /**
     * Index 0 to 4 here matches the zero-based selectedStar and the argument of updateStars.
     */
    lateinit var stars: Array<ImageView>

    /**
     * INIT means no star is picked yet, so the submit button stays disabled.
     */
    enum class DialogState { INIT, GOOD, BAD }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(true)
        // Routes the back key to onDialogKey, so back always dismisses through the fragment.
        dialog?.setOnKeyListener(::onDialogKey)
        _binding = RateDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment holds no destroyed views until the next
        // onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val transition = binding.layoutContent.layoutTransition
        // Animates the content container's size for 300 ms when the smile, message and store-note
        // groups appear or disappear between states.
        transition.setDuration(300)
        transition.enableTransitionType(LayoutTransition.CHANGING)

        stars = arrayOf(binding.ivStar1, binding.ivStar2, binding.ivStar3, binding.ivStar4, binding.ivStar5)

        Log.d(AppConstants.logTag, "Rate Dlg DlgState = ${stateViewModel.dlgState}")
        // Redraws whichever state the view model kept, so a rebuilt view shows the same stars and
        // button as before.
        when (stateViewModel.dlgState) {
            DialogState.INIT -> showInitRating()
            DialogState.BAD -> {
                showBadRating(stateViewModel.selectedStar)
            }
            DialogState.GOOD -> {
                showGoodRating(stateViewModel.selectedStar)
            }
        }

        binding.ivStar1.setOnClickListener(::onStar1Click)
        binding.ivStar2.setOnClickListener(::onStar2Click)
        binding.ivStar3.setOnClickListener(::onStar3Click)
        binding.ivStar4.setOnClickListener(::onStar4Click)
        binding.ivStar5.setOnClickListener(::onStar5Click)
        binding.btnSubmit.setOnClickListener(::onSubmitClick)
        binding.btnClose.setOnClickListener(::onCloseClick)
    }

    private fun onDialogKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return when {
            // Only the ACTION_DOWN event counts, so a single back press dismisses once; returning
            // true consumes the key.
            event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK -> {
                dismiss()
                true
            }
            else -> false
        }
    }

    private fun onCloseClick(view: View) = dismiss()

    private fun onSubmitClick(view: View) = submitRating()

    /**
     * Handlers pass zero-based indices, so star 1 is index 0 and stars 1 to 3 are the bad ratings.
     */
    private fun onStar1Click(view: View) = onBadRatingSelected(0)
    private fun onStar2Click(view: View) = onBadRatingSelected(1)
    private fun onStar3Click(view: View) = onBadRatingSelected(2)

    private fun onStar4Click(view: View) = onGoodRatingSelected(3)
    private fun onStar5Click(view: View) = onGoodRatingSelected(4)

    private fun submitRating() {
        // The acted-on flag is written before the branch, so it is set on both the bad and good
        // paths.
        feedbackViewModel.prefs.edit()
            ?.putBoolean(AppConstants.rateDlgActionActed, true)
            ?.apply()

        // Turns the zero-based index into a 1 to 5 rating; for example index 3 becomes star 4.
        val star = stateViewModel.selectedStar + 1
        val appId = feedbackViewModel.packageName
        val title = "RateMessage - star:$star, app_id:$appId"

        when (stateViewModel.dlgState) {
            // The submit button is disabled while the state is INIT, so a submit should arrive
            // only after a star was chosen.
            DialogState.INIT -> throw RuntimeException("The state must not be INIT. Check it. Current state = ${stateViewModel.dlgState}")
            DialogState.BAD -> {
                // Player fields use safe calls, so a missing player puts the text null into the
                // message.
                val message = """
                        star = "$star",
                        message_body = "${binding.etYourMessage.text}",
                        app_id = "$appId",
                        player_name = "${feedbackViewModel.player?.displayName}",
                        player_id = "${feedbackViewModel.player?.playerId}"
                    """.trimIndent()
                feedbackViewModel.sendFeedbackEmail(title, message)
                SnackbarHelper.showMessage(
                    requireActivity() as MainActivity,
                    resources.getString(R.string.lowRatingWillBeCheckedMsg),
                    AppConstants.shortSnackbarDuration
                )
                dismiss()
            }
            DialogState.GOOD -> {
                val message = """
                        star = "$star",
                        message_body = "Play Store opened",
                        app_id = "$appId",
                        player_name = "${feedbackViewModel.player?.displayName}",
                        player_id = "${feedbackViewModel.player?.playerId}"
                    """.trimIndent()
                feedbackViewModel.sendFeedbackEmail(title, message)
                // The dialog is dismissed first; the safe cast skips opening the store if the host
                // is not a MainActivity.
                dismiss()
                (activity as? MainActivity)?.openStorePage()
            }
        }
    }

    private fun onBadRatingSelected(i: Int) {
        // The state is stored before drawing so that a later submit, or a restored view, takes the
        // BAD branch.
        stateViewModel.dlgState = DialogState.BAD
        showBadRating(i)
    }

    /**
     * Used both for a fresh star tap and for redrawing a restored BAD state; enables submit and
     * shows the message field.
     */
    private fun showBadRating(i: Int) = with(binding) {
        btnSubmit.text = resources.getString(R.string.titleEvaluateBad)
        btnSubmit.setTextAppearanceCompat(R.style.SlowAnimatedButtonTextStyle)
        btnSubmit.setBackgroundResource(R.drawable.buyuk_yesil_button_bg)
        btnSubmit.isEnabled = true
        groupSmile.show()
        tvMessageForPlayStore.hide()
        groupEtYourMessage.show()
        updateStars(i)
    }

    /**
     * Resets to the unselected look: black button, disabled, with the smile, store note and
     * message field hidden.
     */
    private fun showInitRating() = with(binding) {
        btnSubmit.text = resources.getString(R.string.labelEvaluateUs)
        btnSubmit.setTextAppearanceCompat(R.style.NormalBlackButtonTextStyle)
        btnSubmit.setBackgroundResource(R.drawable.siyah_button_bg)
        btnSubmit.isEnabled = false
        groupSmile.hide()
        tvMessageForPlayStore.hide()
        groupEtYourMessage.hide()
    }

    private fun onGoodRatingSelected(i: Int) {
        // The state is stored before drawing so that submit takes the GOOD branch, which opens the
        // store page.
        stateViewModel.dlgState = DialogState.GOOD
        showGoodRating(i)
    }

    /**
     * Picks the colored star, gray smile image, title style and title text from the same index. It
     * then lights stars 0 through i with that colored image and sets the rest to the empty star.
     * For example, i = 2 lights three stars with uc and leaves two empty. The index is saved last,
     * so submit and restore see the shown rating.
     */
    private fun updateStars(i: Int) = with(binding) {
        val yellowStarDrawableRes: Int = when (i) {
            0 -> R.drawable.bir
            1 -> R.drawable.iki
            2 -> R.drawable.uc
            3 -> R.drawable.dort
            4 -> R.drawable.bes
            else -> 0
        }
        val grayStarDrawableRes: Int = when (i) {
            0 -> R.drawable.bir_gray
            1 -> R.drawable.iki_gray
            2 -> R.drawable.uc_gray
            3 -> R.drawable.dort_gray
            4 -> R.drawable.bes_gray
            else -> 0
        }
        val ratingTitleTextAppearance: Int = when (i) {
            0 -> R.style.RatingVeryBadTextStyle
            1 -> R.style.RatingBadTextStyle
            2 -> R.style.RatingAverageTextStyle
            3, 4 -> R.style.NiceBlueButtonTextStyle
            else -> 0
        }
        val ratingTitleRes: Int = when (i) {
            0 -> R.string.ratingText1star
            1 -> R.string.ratingText2star
            2 -> R.string.ratingText3star
            3 -> R.string.ratingText4star
            4 -> R.string.ratingText5star
            else -> 0
        }

        ivSmile.setImageDrawable(ViewUtils.getDrawableCompat(resources, grayStarDrawableRes, context?.theme))
        tvSmile.setTextAppearanceCompat(ratingTitleTextAppearance)
        tvSmile.text = resources.getString(ratingTitleRes)

        for (j in 0 until stars.size) {
            if (j <= i) {
                stars[j].setImageDrawable(ViewUtils.getDrawableCompat(resources, yellowStarDrawableRes, context?.theme))
            } else {
                stars[j].setImageDrawable(ViewUtils.getDrawableCompat(resources, R.drawable.bosyildiz, context?.theme))
            }
        }
        stateViewModel.selectedStar = i
    }

    /**
     * Same as showBadRating except the store note is shown and the message field is hidden.
     */
    fun showGoodRating(i: Int) = with(binding) {
        btnSubmit.text = resources.getString(R.string.titleEvaluateGood)
        btnSubmit.setTextAppearanceCompat(R.style.SlowAnimatedButtonTextStyle)
        btnSubmit.setBackgroundResource(R.drawable.buyuk_yesil_button_bg)
        btnSubmit.isEnabled = true
        groupSmile.show()
        tvMessageForPlayStore.show()
        groupEtYourMessage.hide()
        updateStars(i)
    }
}
