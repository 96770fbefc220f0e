/*
 * Hosts the game's single activity. It inflates the layout and, on a fresh start, puts the splash
 * fragment into contentFrame; after that, screens change through fragment transactions and dialog
 * fragments found by tag. The activity-scoped MainViewModel holds the shared state: sign-in,
 * prefs, local storage and test mode. It also raises dialog events through LiveData, which
 * onCreate observes. Ads follow the lifecycle through paired AdFlow calls (attach, resume, pause,
 * detach), alongside an interstitial helper and AauController whose callbacks come back through
 * the InterstitialListener methods. Play Games screens and sign-in start activities for result,
 * which return to onActivityResult by request code.
 */
package com.prirovex.milyoncu.view

import aau.AauController
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.test.espresso.IdlingResource
import androidx.test.espresso.idling.CountingIdlingResource
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerView
import com.google.android.gms.ads.AdView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.Games
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirovex.milyoncu.R
import app.config.AdFlow
import app.config.AdsHelper
import app.config.AppConstants
import config.AppInitializer
import app.config.EmailIntents
import app.config.RemoteConfig
import app.config.SnackbarHelper
import databinding.ActivityMainBinding
import dialog.DialogType
import events.DialogEvent
import events.GameTypeDialogData
import events.TextDialogData
import idling.IdlingControl
import interstitial.InterstitialHelper
import interstitial.listener.InterstitialListener
import image.ImageUrlResolver
import util.LocaleWrapper
import util.ViewUtils
import app.game.MainViewModel

class MainActivity : AppCompatActivity(), InterstitialListener {

    /**
     * Obtained through viewModels(), so it survives configuration changes and every method below
     * works on the same instance.
     */
    private val viewModel: MainViewModel by viewModels()
    private lateinit var binding: ActivityMainBinding
    /**
     * Evaluated once on first access and then cached: premium users get the Appodeal container and
     * others get the AdMob one, so a premium change after that first read never switches
     * containers. It reads binding, so first access must come after onCreate inflates it;
     * showAdContainer is its only reader here.
     */
    private val adContainer by lazy {
        val isPremium = viewModel.localStorage.isPremium()
        if (isPremium) {
            binding.lytAppodealContainer
        } else {
            binding.lytAdmobContainer
        }
    }
    /**
     * Set in onCreate to the AdView added to lytAdmobContainer; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var admobBannerView: AdView
    /**
     * Null until onCreate creates the helper; onSaveInstanceState dereferences it with !!, relying
     * on that order.
     */
    private var interstitialManager: InterstitialHelper? = null
    /**
     * Read-only public view of interstitialManager, so other classes can reach the helper without
     * replacing it.
     */
    val interstitialHelper: InterstitialHelper?
        get() = interstitialManager
    /**
     * Initialized in onCreate; m3_onAdsReady calls show on it, so that callback must not arrive
     * before onCreate.
     */
    lateinit var aauController: AauController
    private var bannerView: BannerView? = null

    /**
     * Built only in test mode, with splash at index 0, general at 1 and game at 2; the three
     * getters at the bottom read these fixed indices, so the order here must stay in step with
     * them.
     */
    private var idlingResources: Array<IdlingResource>? = null

    /**
     * This getter and container read binding, so they work only after onCreate has inflated the
     * layout.
     */
    val lytAdmobContainer: LinearLayout
        get() = binding.lytAdmobContainer

    val container: LinearLayout
        get() = binding.container

    /**
     * Runs on every onCreate and reports the same fixed id string to Crashlytics for every
     * install.
     */
    private fun setCrashlyticsUserId() {
        FirebaseCrashlytics.getInstance().setUserId("Your User Id")
    }

    /**
     * AdFlow.detach runs before super.onDestroy, mirroring the attach call made in onCreate.
     */
    override fun onDestroy() {
        AdFlow.detach(this, viewModel)
        super.onDestroy()
    }

    /**
     * Each resume restarts music, resumes ads and reruns silent sign-in, so signInState is
     * refreshed whenever the user comes back; onPause undoes the first two in reverse order before
     * calling super.
     */
    override fun onResume() {
        super.onResume()
        viewModel.startMusic()
        AdFlow.resume(this, viewModel)
        signInSilently()
    }

    override fun onPause() {
        AdFlow.pause(this, viewModel)
        viewModel.stopMusic()
        super.onPause()
    }

    /**
     * Wraps the base context before super, so every resource lookup in this activity, including
     * the strings read in onCreate, goes through the wrapped context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase))
    }

    /**
     * Tries a Play Games sign-in with no UI. The result goes only to the view model, as
     * onConnected with the account or onNotConnected, which in turn drives signInState and the ad
     * container. The listener is scoped to this activity, so Play services drops it if the
     * activity stops before the task completes.
     */
    private fun signInSilently() {
        Log.d(AppConstants.gameLogTag, "signInSilently()")
        viewModel.signInClient.silentSignIn().addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                Log.d(AppConstants.gameLogTag, "signInSilently(): success")
                viewModel.onConnected(task.result)
            } else {
                Log.d(AppConstants.gameLogTag, "signInSilently(): failure", task.exception)
                viewModel.onNotConnected()
            }
        }
    }

    /**
     * Order matters here: binding must exist before the lazy adContainer or the public layout
     * getters are read. The back handler, the observers and the test-mode flag are also set before
     * any fragment is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(AppConstants.logTag, "----Main act on create called.")

        registerBackPressHandler()
        setCrashlyticsUserId()
        viewModel.localStorage.addListener(this)
        // Read from the launching intent; when the extra is absent the value is false, so normal
        // launches never build idling resources or drop animations.
        viewModel.isTestMode = intent.getBooleanExtra("isTestMode", false)
        if (viewModel.isTestMode) {
            idlingResources = arrayOf<IdlingResource>(
                    IdlingControl("Splash Idling Resource"),
                    CountingIdlingResource("General Idling Resource"),
                    IdlingControl("Game Idling Resource")
            )
        }
        // Seeds the LiveData with false before observing, so the observer fires at once and
        // showAdContainer hides the ad container before any sign-in result arrives.
        viewModel.signInState.value = false
        viewModel.signInState.observe(this, Observer {
            showAdContainer(it)
        })

        // Both streams carry DialogEvent objects; each handler acts only when
        // getContentIfNotHandled returns content, so an event already taken is ignored.
        viewModel.gameTypeDialog.observe(this, Observer {
            onGameDialogEvent(it)
        })
        viewModel.textDialog.observe(this, Observer {
            onOpenEmail(it)
        })

        // Runs only on a fresh start. After recreation the fragment manager restores the existing
        // fragments, so adding the splash again would stack a second one. The splash idling
        // resource is marked busy first so tests wait for the splash.
        if (savedInstanceState == null) {
            getSplashIdlingResource()?.isIdle = false
            supportFragmentManager.beginTransaction()
                    .add(R.id.contentFrame, SplashFragment.newInstance(), "FRAG_SPLASH")
                    .commit()
        }

        // The helper receives the saved Bundle here, and onSaveInstanceState later hands it the
        // outgoing one, so its state follows the activity across recreation.
        val im = InterstitialHelper.create()
        interstitialManager = im
        im.init(this, savedInstanceState, EmailIntents.buildAppId(viewModel.remoteConfig),
                RemoteConfig.programVersionFile, RemoteConfig.programListFile)
        aauController = AauController()
        aauController.init(this, EmailIntents.buildAdUnit(viewModel.remoteConfig))

        // The AdView's size comes from AdsHelper.getAdSize for this activity and is set after the
        // view joins the AdMob container.
        val admobView = AdView(this)

        binding.lytAdmobContainer.addView(admobView)
        admobView.setAdSize(AdsHelper.getAdSize(this))
        admobView.adUnitId = "admob_is_not_used_in_this_flavor"
        admobBannerView = admobView

        // Get Appodeal BannerView object
        val appodealView = Appodeal.getBannerView(this)
        // Add BannerView to your view hierarchy
        binding.lytAppodealContainer.addView(appodealView)
        bannerView = appodealView

        // Runs after both banner views are in the layout; showBannerAd repeats this same call
        // later.
        AdFlow.attach(this, viewModel)

        ImageUrlResolver.printSignature(this, "Just print signature", false)

        // Notification channels exist only on API 26 and above. Creating a channel whose id
        // already exists updates its name and description instead of adding another, so repeating
        // this on every onCreate does not pile up channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /*
            * for oreo you need to create and register a channel for notification, so here are some code
            * */
            val name: CharSequence = getString(R.string.channelNotiName)
            val id = getString(R.string.channelNotiId)
            val description = getString(R.string.channelDescriptionNoti)
            val mChannel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)
            mChannel.description = description
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
        AppInitializer.initialize(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        // Returning true makes the inflated menu show.
        return true
    }

    /**
     * Nothing is done when the interstitial appears.
     */
    override fun m3_onAdsShown() {
    }

    /**
     * Ends the activity when the interstitial side asks for it; this is the same finish the back
     * handler calls directly when no interstitial is used.
     */
    override fun m3_closeActivity() {
        finish()
    }

    /**
     * Shows the AauController ad once the listener reports ads ready.
     */
    override fun m3_onAdsReady() {
        aauController.show()
    }

    /**
     * Super runs first, then the interstitial helper writes its state into the same Bundle; the !!
     * holds because onCreate has always created the helper before any state is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        interstitialManager!!.saveState(outState)
    }

    /**
     * Only TextDialogData payloads are expected; a null or already-taken payload sends nothing.
     */
    private fun onOpenEmail(dlgState: DialogEvent) {
        val ds = dlgState.getContentIfNotHandled() as TextDialogData?
        ds?.let{ sendFeedbackEmail(it.email) }
    }

    /**
     * Opens this package's store listing through the market: scheme; when no app can handle it,
     * the exception is only logged and the user sees nothing.
     */
    fun openStorePage() {
        val uri: Uri = Uri.parse("market://details?id=" + packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Log.d(AppConstants.logTag, e.message ?: "")
        }
    }

    private fun registerBackPressHandler() {
        // Owned by this activity, so the callback goes away with it; it is enabled from the start,
        // which replaces the default back behaviour completely.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                Log.i(AppConstants.logTag, "Main back called")

                // Walks every fragment and acts on the first visible one that is a StartFragment,
                // or a GameFragment with no visible game dialog. If none matches, the loop falls
                // through to popBackStack; that also covers a GameFragment whose game dialog is
                // showing.
                val fragments = supportFragmentManager.fragments
                Log.i(AppConstants.logTag, "Fragment size = ${fragments.size}")

                for (ind in fragments.indices) {
                    val frag = fragments[ind]
                    if (frag != null) {
                        Log.i(AppConstants.logTag, "frag " + ind + " = " + fragments[ind].tag + "  isvisible = " + fragments[ind].isVisible)
                        if (frag.isVisible) {
                            if (frag is StartFragment) {
                                Log.i(AppConstants.logTag, "Current frag is Start fragment")
                                // On the start screen, frequent users get the interstitial when
                                // the helper exists, which leaves the exit to the listener
                                // callbacks; everyone else exits at once.
                                if (viewModel.frequentUser) {
                                    val inm = interstitialManager
                                    if (inm != null) {
                                        inm.show(this@MainActivity, true, false)
                                    } else {
                                        finish()
                                    }
                                } else {
                                    finish()
                                }
                                return
                            }

                            if (frag is GameFragment) {
                                Log.i(AppConstants.logTag, "Current frag is Game fragment")
                                val frDlgGame = supportFragmentManager.findFragmentByTag("FRAG_DLG_GAME")
                                Log.i(AppConstants.logTag, "Current frag is Game fragment frDlgGame = $frDlgGame isHidden = ${frDlgGame?.isHidden}")
                                // The game screen handles back itself only when no game dialog
                                // exists or the dialog is hidden; otherwise the loop continues and
                                // the back stack is popped at the end.
                                if (frDlgGame == null || frDlgGame.isHidden) {
                                    Log.i(AppConstants.logTag, "Current frag is Game fragment 2")
                                    frag.onBackPressed()
                                    return
                                }
                            }

                        }
                    } else {
                        Log.i(AppConstants.logTag, "frag " + fragments[ind])
                    }
                }

                // Pops one back-stack entry; replaceFragment stacks each screen, so this returns
                // to the previous one, and it does nothing when the stack is empty.
                supportFragmentManager.popBackStack()

            }

        })
    }

    /**
     * Same one-shot unwrapping as onOpenEmail, but for GameTypeDialogData, which carries the
     * dialog type and level index on to showGameDialog.
     */
    private fun onGameDialogEvent(dlgState: DialogEvent) {
        val ds = dlgState.getContentIfNotHandled() as GameTypeDialogData?
        ds?.let{showGameDialog(it.dialogType, it.levelIndex)}
    }

    /**
     * Toggles whichever container adContainer picked on its first access.
     */
    private fun showAdContainer(visible: Boolean) {
        if (visible) {
            ViewUtils.show(adContainer)
        } else {
            ViewUtils.hide(adContainer)
        }
    }

    /*
     * Game Play Services integration
     * */

    override fun onStop() {
        // Runs before super on every stop, so pending accomplishments are handed to the view model
        // each time the activity leaves the screen.
        viewModel.pushAccomplishments()
        super.onStop()
    }

    /**
     * Routes results by request code: 5001 comes from launchGamesIntent and 9001 from
     * launchSignInIntent; any other code is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        Log.i(AppConstants.logTag, "Request Code = $requestCode")
        Log.i(AppConstants.logTag, "Request Code Result code= $resultCode")

        super.onActivityResult(requestCode, resultCode, intent)

        when (requestCode) {
            5001 -> {
                // A result code of 10001 from a Play Games screen signs the user out; any other
                // result reloads the current player.
                if (resultCode == 10001) {
                    Log.i(AppConstants.gameLogTag, "Inside RC_UNUSED ")
                    viewModel.signOut()
                } else {
                    viewModel.fetchCurrentPlayer()
                }
            }

            9001 -> {
                // getResult throws ApiException when sign-in failed, so the catch is the failure
                // path, and the view model is told before anything else. ApiException messages
                // begin with the status code and a colon, so a message starting with 12501: is
                // only logged, while any other failure opens the general info dialog.
                val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
                try {
                    val account = task.getResult(com.google.android.gms.common.api.ApiException::class.java)
                    viewModel.onConnected(account)
                } catch (apiException: ApiException) {
                    val message = apiException.message

                    viewModel.onNotConnected()

                    if (message?.trim().orEmpty().startsWith("12501:")) {
                        Log.d(AppConstants.gameLogTag, "Something went wrong when logging in. Message:" + message)
                    } else {
                        val dlgType = DialogType.DLG_GENERAL_DEFAULT
                        val dlgTitle = resources.getString(R.string.dlg_header_info)
                        val dlgContent = getString(R.string.signin_other_error)
                        val dlgBtnTxt = getString(com.prirovex.milyoncu.app.R.string.btn_close)
                        showGeneralDialog(dlgType, dlgTitle, dlgContent, dlgBtnTxt, null)
                        Log.d(AppConstants.gameLogTag, "There is problem when sign in with Google. Please try again later. /nMessage: $message")
                    }
                }
            }
        }
        Log.i(AppConstants.logTag, "On Activity result called requestCode = $requestCode, resultCode = $resultCode")
    }

    /**
     * Starts the interactive sign-in; the outcome arrives in onActivityResult under 9001.
     */
    fun launchSignInIntent() = startActivityForResult(viewModel.signInClient.getSignInIntent(), 9001)

    // Opens a Play Games screen; reports when no app can handle it
    private fun launchGamesIntent(intent: Intent) {
        // Using 5001 sends the screen's result to the branch in onActivityResult that signs out or
        // refreshes the player.
        try {
            startActivityForResult(intent, 5001)
        } catch (e: ActivityNotFoundException) {
            SnackbarHelper.showMessage(this,
                    getString(R.string.google_login_err_unknown_problem) + " " + getString(R.string.google_games_app_missing),
                    AppConstants.gamesErrorSnackbarDuration)
        }
    }

    /**
     * When signed in, this fetches the settings intent asynchronously, then opens it or shows the
     * error dialog. When signed out, a snackbar offers sign-in instead. The !! requires a last
     * signed-in account whenever viewModel.isSignedIn is true.
     */
    fun openSettings() {
        @Suppress("ControlFlowWithEmptyBody")
        if (viewModel.isSignedIn) {
            Games.getGamesClient(this, GoogleSignIn.getLastSignedInAccount(this)!!)
                    .settingsIntent
                    .addOnSuccessListener { intent -> launchGamesIntent(intent) }
                    .addOnFailureListener { exception -> showSettingsError(exception) }
        } else {
            SnackbarHelper.showMessageWithAction(this,
                    getString(R.string.leaderboard_sign_in_title),
                    AppConstants.signInSnackbarDuration,
                    getString(R.string.sign_in_description)) {
                launchSignInIntent()
            }
        }
    }

    /**
     * Logs through the view model, then replaces any visible general dialog with an info dialog
     * that has a close button and no second button.
     */
    private fun showSettingsError(e: Exception) {
        viewModel.logGamesError(e, "Play Game Services: There was a problem when opening leaderbard")
        val dlgType = DialogType.DLG_GENERAL_DEFAULT
        val dlgTitle = resources.getString(R.string.dlg_header_info)
        val dlgContent = getString(R.string.google_login_err_unknown_problem) + getString(R.string.try_later)
        val dlgBtnTxt = getString(com.prirovex.milyoncu.app.R.string.btn_close)
        showGeneralDialog(dlgType, dlgTitle, dlgContent, dlgBtnTxt, null)
    }

    /**
     * Same flow as openSettings; the leaderboard id comes from a string resource, so it must match
     * the one registered for the game.
     */
    fun openLeaderboards() {
        @Suppress("ControlFlowWithEmptyBody")
        if (viewModel.isSignedIn) {
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)!!)
                    .getLeaderboardIntent(getString(R.string.leaderboard_tap_to_tap_score))
                    .addOnSuccessListener { intent -> launchGamesIntent(intent) }
                    .addOnFailureListener { e -> showLeaderboardError(e) }
        } else {
            SnackbarHelper.showMessageWithAction(this,
                    getString(R.string.leaderboard_sign_in_title),
                    AppConstants.signInSnackbarDuration,
                    getString(R.string.sign_in_description)) {
                launchSignInIntent()
            }
        }
    }

    private fun showLeaderboardError(e: Exception) {
        viewModel.logGamesError(e, "Play Game Services: There was a problem when opening leaderbard")
        val dlgType = DialogType.DLG_GENERAL_DEFAULT
        val dlgTitle = resources.getString(R.string.dlg_header_info)
        val dlgContent = getString(R.string.google_login_err_unknown_problem) + getString(R.string.try_later)
        val dlgBtnTxt = getString(com.prirovex.milyoncu.app.R.string.btn_close)
        showGeneralDialog(dlgType, dlgTitle, dlgContent, dlgBtnTxt, null)
    }

    /**
     * Same flow as openLeaderboards, except that the failure dialog is built inline rather than
     * through a helper method.
     */
    fun openAchievements() {
        if (viewModel.isSignedIn) {
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this)!!)
                    .getAchievementsIntent()
                    .addOnSuccessListener { intent -> launchGamesIntent(intent) }
                    .addOnFailureListener { it ->
                        viewModel.logGamesError(it, "Play Game Services: There was a problem when opening achievemnts")
                        val dlgType = DialogType.DLG_GENERAL_DEFAULT
                        val dlgTitle = resources.getString(R.string.dlg_header_info)
                        val dlgContent = getString(R.string.google_login_err_unknown_problem) + getString(R.string.try_later)
                        val dlgBtnTxt = getString(com.prirovex.milyoncu.app.R.string.btn_close)
                        showGeneralDialog(dlgType, dlgTitle, dlgContent, dlgBtnTxt, null)
                    }
        } else {
            SnackbarHelper.showMessageWithAction(this,
                    getString(R.string.achievements_sign_in_title),
                    AppConstants.signInSnackbarDuration,
                    getString(R.string.sign_in_description)) {
                launchSignInIntent()
            }
        }
    }

    /**
     * Builds a feedback mail whose body ends with an Info line of app id, version, API level and
     * locale, each set off by #. The app id keeps at most its first three dot-separated parts:
     * x.y.z.w becomes x.y.z, while x.y stays x.y.
     */
    private fun sendFeedbackEmail(email: String) {
        val appTitleBreaked = viewModel.getAppInfo().appId.split(".").take(3).joinToString(".")
        // trimIndent drops the blank first and last lines and the common twelve-space indent,
        // leaving the symbol line, blank lines, then the Info line, all flush left.
        val emailInfoText = ("\n            " + SnackbarHelper.codePointToString(9997) + " \n" +
                "            \n" +
                "\n\n" +
                "            Info:#${appTitleBreaked}#${viewModel.getAppInfo().versionName}#api${viewModel.getAppInfo().apiLevel}#${viewModel.getAppInfo().locale}#\n" +
                "            ").trimIndent()
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.feedback_email_subject))
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailInfoText)
        emailIntent.data = Uri.parse("mailto:")
        // Shown through a chooser; when no app can take it, a short snackbar says there is no mail
        // app.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."))
        } catch (e: ActivityNotFoundException) {
            val errMsg = getString(R.string.has_not_email_app)
            SnackbarHelper.showMessage(this, errMsg, AppConstants.shortSnackbarDuration)
        }
    }

    /**
     * Shares through a chooser with a fixed subject; unlike the mail and store paths, the start
     * call here has no catch.
     */
    fun shareText(text: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.scoreGainedTitle))
        startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.shareUsCaption2)))
    }

    /*
     *  Show dialogs section
     * */

    private fun showGameDialog(dialogType: GameDialogFragment.DialogType, levelIndex: Int, targetFragment: Fragment? = null) {
        // Does nothing while finishing. A visible dialog under FRAG_DLG_GAME is dismissed first,
        // so only one game dialog is live. The new one is added without a back-stack entry, so
        // popBackStack never removes it.
        if (!isFinishing) {
            val dlgGame = supportFragmentManager.findFragmentByTag("FRAG_DLG_GAME")
            if (dlgGame != null && !dlgGame.isHidden) {
                Log.i(AppConstants.logTag, "Dlg Game  dissmesd")
                (dlgGame as DialogFragment).dismissAllowingStateLoss()
            }

            val frag = GameDialogFragment.newInstance(levelIndex, dialogType)
            frag.setTargetFragment(targetFragment, 0)
            val transaction = supportFragmentManager.beginTransaction()
            // In test mode, animations are turned off so transitions do not delay UI tests.
            if (viewModel.isTestMode) {
                transaction.setCustomAnimations(0, 0)
            }
            transaction.add(frag, "FRAG_DLG_GAME")

            // commit throws IllegalStateException once state has been saved. The error is recorded
            // and the same fragment is added in a fresh transaction with commitAllowingStateLoss,
            // so it still shows but may not survive a restore.
            try {
                transaction.commit()
            } catch (e: IllegalStateException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                val retryTransaction = supportFragmentManager.beginTransaction()
                retryTransaction.add(frag, "FRAG_DLG_GAME")
                if (viewModel.isTestMode) {
                    retryTransaction.setCustomAnimations(0, 0)
                }
                retryTransaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Replaces the content of containerId and records the step on the back stack, which the back
     * handler and goHome later pop. Test mode uses zero animations in place of the four given
     * ones.
     */
    fun replaceFragment(containerId: Int, newFragment: Fragment, fragmentTag: String, enter: Int, exit: Int, popEnter: Int, popExit: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        if (viewModel.isTestMode) {
            transaction.setCustomAnimations(0, 0)
        } else {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
        transaction.replace(containerId, newFragment, fragmentTag)
        transaction.addToBackStack(null)


        try {
            transaction.commit()
        } catch (illegalStateException: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(illegalStateException)
            // There's no way to avoid getting this if saveInstanceState has already been called.
            Log.d(AppConstants.logTag, "Replce Frag exception", illegalStateException)

            // The failed transaction is not reused; the replace is rebuilt with the same
            // animations and tag and committed allowing state loss.
            val retryTransaction = supportFragmentManager.beginTransaction()
            if (viewModel.isTestMode) {
                retryTransaction.setCustomAnimations(0, 0)
            } else {
                retryTransaction.setCustomAnimations(enter, exit, popEnter, popExit)
            }
            retryTransaction.replace(containerId, newFragment, fragmentTag)
            retryTransaction.addToBackStack(null)
            retryTransaction.commitAllowingStateLoss()
        }
    }

    fun showDialogFragment(frag: Fragment, fragTag: String) {
        // Handles any tag the way showGameDialog handles its own. A visible fragment under fragTag
        // is dismissed, which assumes it is a DialogFragment; frag is then added and committed
        // allowing state loss straight away, with no commit attempt first.
        if (!isFinishing) {
            val existingDialog = this.supportFragmentManager.findFragmentByTag(fragTag)
            if (existingDialog != null && !existingDialog.isHidden) {
                Log.i(AppConstants.logTag, "showDlgForMilyoncu  dissmesd")
                (existingDialog as DialogFragment).dismissAllowingStateLoss()
            }

            val transaction = this.supportFragmentManager.beginTransaction()
            transaction.add(frag, fragTag)
            if (viewModel.isTestMode) {
                transaction.setCustomAnimations(0, 0)
            }
            transaction.commitAllowingStateLoss()
        }
    }

    fun showGeneralDialog(dlgGeneralType: DialogType, title: String, content: String, btn1Txt: String, btn2Txt: String?, targetFragment: Fragment? = null) {
        // Keeps at most one general dialog under FRAG_DLG_GENERAL. A null btn2Txt is passed
        // through to GeneralDialog unchanged, and targetFragment, when given, becomes the dialog's
        // target fragment.
        if (!isFinishing) {
            val dlg = this.supportFragmentManager.findFragmentByTag("FRAG_DLG_GENERAL")
            if (dlg != null && !dlg.isHidden) {
                Log.i(AppConstants.logTag, "Dlg General  dissmesd")
                (dlg as GeneralDialog).dismissAllowingStateLoss()
            }

            val transaction = this.supportFragmentManager.beginTransaction()
            val df = GeneralDialog.newInstance(title, content, btn1Txt, btn2Txt, dlgGeneralType)
            df.setTargetFragment(targetFragment, 0)
            transaction.add(df, "FRAG_DLG_GENERAL")
            if (viewModel.isTestMode) {
                transaction.setCustomAnimations(0, 0)
            }
            transaction.commitAllowingStateLoss()
        }
    }

    fun showRateDialog() {
        showDialogFragment(RateDialogFragment.newInstance(), "FRAG_DLG_RATE")
    }

    /**
     * Once the acted flag is set, nothing else runs. Otherwise each call bumps a counter: 0 to 2
     * become 1 to 3. At 3 the dialog shows only if criteria holds and the network is up, and the
     * counter jumps to 4; if not, it stays at 3 and the next call checks again. From 4 it climbs
     * to 14, so the eleventh call after a showing is the next to check.
     */
    fun maybeShowRateDialog(criteria: Boolean) {
        Log.d(AppConstants.logTag, "PREF_KEY_RATE_DLG_ACTION_ACTED = ${viewModel.prefs.getBoolean(AppConstants.rateDlgActionActed, false)}")
        if (viewModel.prefs.getBoolean(AppConstants.rateDlgActionActed, false)) {
            return
        }
        val requestNumber =
                viewModel.prefs.getInt(AppConstants.rateRequestNumber, 0)
        Log.d(AppConstants.logTag, "Read PREF_KEY_RATE_REQUEST_NUMBER = $requestNumber")
        if (requestNumber == 3 || requestNumber >= 14) {
            if (criteria && SnackbarHelper.isNetworkConnected(this)) {
                viewModel.prefs
                        .edit()
                        .putInt(AppConstants.rateRequestNumber, 4)
                        .apply()
                showRateDialog()
            }
        } else {
            viewModel.prefs
                    .edit()
                    .putInt(AppConstants.rateRequestNumber, requestNumber + 1)
                    .apply()
        }
        Log.d(AppConstants.logTag, "After request PREF_KEY_RATE_REQUEST_NUMBER = ${viewModel.prefs.getInt(AppConstants.rateRequestNumber, 0)}")
    }

    /**
     * The return inside let is non-local because let is inline, so it leaves showHelpInfoIfNeeded
     * itself once the flag is true; this method only reads the flag and never sets it.
     */
    fun showHelpInfoIfNeeded() {
        viewModel.prefs
                .getBoolean(
                        AppConstants.helpInfoDlgOpened,
                        false
                ).let {
                    Log.d(AppConstants.logTag, "PREF_KEY_HELP_INFO_DLG_WAS_OPENED = $it")
                    if (it) {
                        return
                    }
                }
        showHelpInfoDialog()
    }

    fun showHelpInfoDialog() {
        // Goes through showDialogFragment, so a visible help dialog is dismissed before the new
        // one is added.
        showDialogFragment(HelpInfoDialog.newInstance(), "FRAG_DLG_HELP_INFO")
    }

    fun dbHelper() = viewModel.dbHelper

    /** Back to the start screen: the game was put on the back stack over it. */
    fun goHome() {
        supportFragmentManager.popBackStack()
    }

    /**
     * Repeats AdFlow.attach with the same arguments used in onCreate.
     */
    fun showBannerAd() = AdFlow.attach(this, viewModel)

    /** The banner container shows only while a banner is loaded. */
    fun setAdVisible(visible: Boolean) = showAdContainer(visible && viewModel.signInState.value == true)

    /*
    * IdlingResource section
    * */

    fun getGeneralIdlingResource(): CountingIdlingResource? {
        // Index 1 of the array built in onCreate; null when not in test mode, since the array is
        // only created in test mode.
        return idlingResources?.get(1) as? CountingIdlingResource
    }

    /**
     * Index 2 of the test-mode array; null outside test mode.
     */
    fun getGameIdlingResource(): IdlingControl? {
        return idlingResources?.get(2) as? IdlingControl
    }

    /**
     * Index 0; onCreate marks it busy before adding the splash fragment on a fresh start.
     */
    fun getSplashIdlingResource(): IdlingControl? {
        return idlingResources?.get(0) as? IdlingControl
    }

}
