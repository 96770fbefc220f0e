/*
 * Holds the app-wide game state that screens share. It keeps settings and a launch count in shared
 * preferences, plays looping music and pooled sound effects, starts remote config and ads when it
 * is built, and works with Google Play Games. When a player signs in, it loads the Player and a
 * per-player AccomplishmentsOutbox, then merges in the server's leaderboard score and achievement
 * states. A finished level goes through awardLevelPoints, which changes the outbox, and then
 * through pushAccomplishments, which submits whatever is unsynced and saves the outbox. The UI
 * observes LiveData fields for dialog requests and for player and outbox changes.
 */
package app.game

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.AsyncTask
import android.os.Build
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.games.AnnotatedData
import com.google.android.gms.games.Games
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.Player
import com.google.android.gms.games.PlayersClient
import com.google.android.gms.games.achievement.Achievement
import com.google.android.gms.games.achievement.AchievementBuffer
import com.google.android.gms.games.leaderboard.LeaderboardScore
import com.google.android.gms.games.leaderboard.LeaderboardVariant
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.prirovex.milyoncu.R
import com.prirovex.milyoncu.model.AccomplishmentsOutbox
import com.prirovex.milyoncu.view.GameDialogFragment
import java.util.Properties
import javax.mail.Message
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage
import app.config.AccountListener
import app.config.QuestionContentParser
import app.config.AdFlow
import app.config.AdsHelper
import app.config.AppConstants
import app.config.DbHelper
import helpers.interstitialFreeSteps
import app.config.LocalStorage
import app.config.MailCredentials
import app.config.RemoteConfigDefaults
import app.config.SnackbarHelper
import helpers.logEmailFailure
import models.AppInfo
import app.level.GameLevel
import models.PlayerInfo
import events.DialogEvent
import events.GameTypeDialogData
import events.TextDialogData
import crypto.StringCipher
import graphics.DrawableLoader

/**
 * Extends AndroidViewModel so it can hold the Application context and keep its state across
 * configuration changes.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Reads getApplication() on each access, typed as Application, so the property never holds a
     * second reference of its own.
     */
    val appContext: Application get() = getApplication()

    val localStorage = LocalStorage(appContext.applicationContext)
    val adInitializer = AdsHelper()
    val questionContentParser = QuestionContentParser.getInstance(application)

    /**
     * Only decodeSecret uses this cipher, to turn the encoded mail settings into plain strings.
     */
    private val stringCipher = StringCipher.newInstance("CIPHER_KEY_PLACEHOLDER")
    /**
     * One preferences file, named after the package, holds the settings flags, the launch count,
     * the last signed-in player id and the stored outbox.
     */
    val prefs = application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)

    private var backgroundMusic: MediaPlayer? = null
    /**
     * Receives this view model and is released in onCleared.
     */
    val dbHelper = DbHelper(application, this)
    /**
     * Effect samples are loaded into this pool in init, and onCleared releases it.
     */
    private val soundPool = SnackbarHelper.createSoundPool(10)
    /**
     * Maps each GameEvent to the sample id that soundPool.load returned. playSound looks keys up
     * here, so a key that was never loaded makes the !! there throw.
     */
    private val soundIds = hashMapOf<Enum<*>, Int>()
    val analytics = FirebaseAnalytics.getInstance(application)
    var interstitialAd: InterstitialAd? = null

    /**
     * Read from preferences once, at construction. After that, every assignment is written back,
     * so the count survives restarts.
     */
    var interstitialCount: Int = prefs.getInt("interstitial_count", 0)
        set(value) {
            field = value
            prefs.edit().putInt("interstitial_count", field).apply()
        }
    val signInState = MutableLiveData<Boolean>()
    /**
     * Defaults to true when the key has never been written.
     */
    var soundEnabled: Boolean = prefs.getBoolean(AppConstants.soundKey, true)
        set(value) {
            field = value
            prefs.edit().putBoolean(AppConstants.soundKey, field).apply()
        }
    /**
     * Assigning this toggles playback at once. The value is stored before startMusic runs, because
     * startMusic checks musicEnabled again before doing anything.
     */
    var musicEnabled: Boolean = prefs.getBoolean(AppConstants.musicKey, true)
        set(value) {
            field = value
            prefs.edit().putBoolean(AppConstants.musicKey, value).apply()
            when (value) {
                true -> startMusic()
                else -> stopMusic()
            }
        }
    /**
     * Observed by the UI. It is null until a player's outbox is loaded, and set back to null after
     * sign-out.
     */
    val outboxData = MutableLiveData<AccomplishmentsOutbox?>()
    val playerData = MutableLiveData<Player?>()

    /**
     * A view over playerData. Assigning it calls LiveData setValue, so it must happen on the main
     * thread; the Task success listeners that set it run there by default.
     */
    var player: Player?
        get() = playerData.value
        set(value) {
            playerData.value = value
        }
    var outbox: AccomplishmentsOutbox?
        get() = outboxData.value
        set(value) {
            // Assigns even a null value, so clearing the outbox is also published to observers.
            value.let { outboxData.value = it }
        }

    /**
     * True from the fifth launch on, because init increments the count before anything reads it.
     * For example, a stored 5 gives 5 > 4.
     */
    val frequentUser
        get() = loadLaunchCount() > 4

    val remoteConfig = Firebase.remoteConfig
    /**
     * Three listeners, each built with this same view model.
     */
    val accountListeners =
        listOf(
            AccountListener(this),
            AccountListener(this),
            AccountListener(this),
        )


    // Client used to sign in with Google APIs
    lateinit var signInClient: GoogleSignInClient
        private set

    /**
     * The steps run in this order: count the launch, load sounds, set up remote config, start ads,
     * create the sign-in client, then try to load the current player.
     */
    init {
        Log.d(AppConstants.logTag, "Main, ViewModel: init MainViewModel")

        // On a first run this reads 0 and stores 1.
        saveLaunchCount(loadLaunchCount() + 1)
        Log.d(AppConstants.logTag, "App LaunchCount " + loadLaunchCount())

        // Each GameEvent's resource is loaded with priority 1, and the returned id is stored under
        // that event.
        for (effect: AppConstants.GameEvent in AppConstants.GameEvent.values()) {
            soundIds[effect] = soundPool.load(appContext.applicationContext, effect.resId, 1)
        }

        // The fetch settings and defaults are requested before fetchAndActivate, so a missing
        // remote value falls back to RemoteConfigDefaults.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            configureRemoteConfig(this)
        })
        remoteConfig.setDefaultsAsync(RemoteConfigDefaults(application))

        // The completion handler only logs. Other code reads values on demand, for example
        // remoteConfig.interstitialFreeSteps.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            this.onRemoteConfigFetched(task)
        }

        adInitializer.initializeAds(application, this)
        // Requests an interstitial only when none is held yet.
        if (interstitialAd == null) AdFlow.loadInterstitial(
            application.applicationContext,
            this
        )

        // The banner LiveData returned by isBannerVisible starts as false.
        signInState.value = false


        // Create the client used to sign in.
        val signinOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build()
        // signInClient is lateinit and signOut depends on it, so this assignment has to stay in
        // init.
        signInClient = GoogleSignIn.getClient(getApplication(), signinOptions)
        // Does nothing unless GoogleSignIn remembers an account.
        fetchCurrentPlayer()
    }

    val textDialog = MutableLiveData<DialogEvent>()

    val packageName: String
        get() = appContext.packageName

    /**
     * A null versionName becomes "". Device info is joined with '#', as
     * manufacturer#model#release. sendFeedbackEmail calls this four times, once for each field it
     * appends.
     */
    fun getAppInfo(): AppInfo {
        val pkgName = packageName
        val packageInfo = appContext.packageManager.getPackageInfo(pkgName, 0)
        return AppInfo(
            pkgName,
            packageInfo.versionName ?: "",
            PackageInfoCompat.getLongVersionCode(packageInfo),
            Build.VERSION.SDK_INT,
            "${Build.MANUFACTURER}#${Build.MODEL}#${Build.VERSION.RELEASE}"
        )
    }

    // Builds player info from the app's default strings and image resources.
    fun getDefaultPlayerInfo(): PlayerInfo {
        val resources = getApplication<Application>().resources
        val title = resources.getString(2131952298)
        val subtitle = resources.getString(2131952299)
        val drawable: Drawable? = DrawableLoader.getDrawable(resources, 2131231944, null)
        return PlayerInfo(title, subtitle, drawable)
    }

    /**
     * Checks only the account cached by GoogleSignIn; no network request is made.
     */
    val isSignedIn: Boolean
        get() = GoogleSignIn.getLastSignedInAccount(getApplication()) != null

    /**
     * Runs the lambda at once, on the caller's thread.
     */
    private fun invokeAction(action: () -> Unit) {
        action()
    }

    /**
     * Sets the player and loads that player's stored outbox. Unlike onGamesConnected, it does not
     * load leaderboard or achievement data and does not record lastSignedUserId.
     */
    private fun onPlayerLoaded(appContext: Application, newPlayer: Player) {
        player = newPlayer
        val playerId = newPlayer.playerId
        outbox = AccomplishmentsOutbox.load(
            prefs,
            appContext.getString(R.string.pref_h_key),
            playerId
        )
        Log.i(AppConstants.gameLogTag, "Outbox = " + outbox + "Player index = " + playerId)
    }


    /**
     * Sends blocking SMTP mail with STARTTLS required, so it must run off the main thread, as
     * sendFeedbackEmail arranges. Any exception is sent to Crashlytics, logged to analytics with
     * the body, and then swallowed.
     */
    private fun sendEmail(
        host: String,
        port: Int,
        email: String,
        accountInfo: String,
        subject: String,
        body: String,
        accountInfo_: String
    ) {
        try {
            val p = Properties()
            p["mail.smtp.host"] = host
            p["mail.smtp.port"] = port
            p["mail.smtp.user"] = email
            p["mail.smtp.pwd"] = accountInfo
            p["mail.smtp.starttls.enable"] = true
            p["mail.smtp.starttls.required"] = true
            p["mail.smtp.ssl.checkserveridentity"] = true

            val mailSession =
                Session.getInstance(p, null)
            mailSession.debug = false
            val message = MimeMessage(mailSession)
            message.setFrom(InternetAddress(email))
            message.subject = subject
            message.setText(body)
            message.setRecipient(Message.RecipientType.TO, InternetAddress(accountInfo_))

            val transport = mailSession.getTransport("smtp")
            // Authenticates with the account and secret passed in, using the given host and port.
            transport.connect(host, port, email, accountInfo)

            // The inner finally closes the transport even when sending fails, and the failure
            // still reaches the outer catch.
            try {
                transport.sendMessage(message, message.allRecipients)
            } finally {
                transport.close()
            }
            Log.d(AppConstants.logTag, "Email Message sent successfully")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            logEmailFailure(analytics, body)
            Log.d(
                AppConstants.logTag,
                "Email Message didn't send successfully. Check crashlitics NonFatal errors. $e"
            )
            e.printStackTrace()
        }
    }

    /**
     * Save the number of times the app has been launched.
     *
     * @param launchCount Number of times app has been launched.
     */
    private fun saveLaunchCount(launchCount: Int) {
        prefs.edit().putInt(AppConstants.appLaunchTime, launchCount).apply()
    }

    /**
     * Load the number of times the app has been launched.
     *
     * @return launchCount Number of times app has been launched.
     */
    private fun loadLaunchCount(): Int {
        return prefs.getInt(AppConstants.appLaunchTime, 0)
    }


    /*
     * Load the player, leaderboard score and achievements from Google Play Games Services
     */
    private fun connectGamesServices(account: GoogleSignInAccount?, success: () -> Unit = {}) {
        val appContext = getApplication<Application>()
        val achievementsClient: AchievementsClient = Games.getAchievementsClient(appContext, account!!)
        val leaderboardsClient: LeaderboardsClient =
            Games.getLeaderboardsClient(appContext, account)
        val playersClient: PlayersClient = Games.getPlayersClient(appContext, account)

        val playerTask: Task<Player> = playersClient.currentPlayer
        playerTask.addOnSuccessListener { newPlayer ->
            onGamesConnected(
                appContext,
                leaderboardsClient,
                achievementsClient,
                success,
                newPlayer
            )
        }.addOnFailureListener { error -> onConnectError(error) }

    }

    /**
     * Saves the player id as lastSignedUserId and replaces the outbox with the stored copy before
     * the server data is merged into it.
     */
    private fun onGamesConnected(
        appContext: Application,
        leaderboardsClient: LeaderboardsClient,
        achievementsClient: AchievementsClient,
        success: () -> Unit,
        newPlayer: Player
    ) {
        player = newPlayer
        val playerId = newPlayer.playerId
        prefs.edit()
            .putString(AppConstants.lastSignedUserId, playerId)
            .apply()
        outbox = AccomplishmentsOutbox.load(
            prefs,
            appContext.getString(R.string.pref_h_key),
            playerId
        )
        Log.i(AppConstants.gameLogTag, "Outbox = " + outbox + "Player index = " + playerId)
        val scoreTask: Task<AnnotatedData<LeaderboardScore>> = leaderboardsClient
            .loadCurrentPlayerLeaderboardScore(
                appContext.getString(R.string.leaderboard_leader_board_high_score),
                LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC
            )
        // The score load and the achievements load run independently, and the order in which they
        // complete is not fixed.
        scoreTask.addOnSuccessListener { data -> onLeaderboardLoaded(success, data) }
            .addOnFailureListener(OnFailureListener { error -> onLeaderboardError(error) })


        val achievementsTask: Task<AnnotatedData<AchievementBuffer>> =
            achievementsClient.load(true)
        achievementsTask.addOnSuccessListener { data ->
            onAchievementsLoaded(
                appContext,
                data
            )
        }

        Log.i(AppConstants.logTag, "Frag Start onCreate onConnect service")
    }

    /**
     * A missing score counts as 0. The false flag here contrasts with local play, which calls
     * setScore with true.
     */
    private fun onLeaderboardLoaded(
        success: () -> Unit,
        scoreData: AnnotatedData<LeaderboardScore>
    ) {
        var score: Long = 0
        val leaderboardScore: LeaderboardScore? = scoreData.get()
        if (leaderboardScore != null) {
            score = leaderboardScore.rawScore
        }
        // Needs the outbox that onGamesConnected set before starting this load.
        outbox!!.highScore().setScore(score, false)
        refreshOutbox()
        Log.d(AppConstants.gameLogTag, "LeaderBoard: $score")
        // Called after the refresh. In runWhenSignedIn this is where the deferred action runs.
        success()
    }

    private fun onLeaderboardError(error: Exception) {
        logGamesError(
            error,
            "Play Game Services: There was a problem when reading Current Leaderboard data"
        )
    }

    /**
     * Each server achievement is matched to a resource id. State 0 is the Play Games unlocked
     * state. For unlocked medals, local points are added with the false flag: 1000 for bronze,
     * 32000 for gold and 1000000 for champion, so bronze and gold together add 33000.
     */
    private fun onAchievementsLoaded(
        appContext: Application,
        achievementDataBuffer: AnnotatedData<AchievementBuffer>
    ) {

        val buffer: AchievementBuffer? = achievementDataBuffer.get()
        if (buffer != null) {
            for (achievement: Achievement in buffer) {
                if (achievement.achievementId == appContext.getString(R.string.achievement_zero_kegit)) {
                    if (achievement.state == 0) {
                        outbox!!.firstAchievement().setUnlockedOnServer(true)
                    }
                } else if (achievement.achievementId
                    == appContext.getString(R.string.achievement_bronze_medal)
                ) {
                    if (achievement.state == 0) {
                        outbox!!.bronzeAchievement().setUnlockedOnServer(true)
                        outbox!!.points().addPoints(1000, false)
                    }
                } else if (achievement.achievementId
                    == appContext.getString(R.string.achievement_gold_medal)
                ) {
                    if (achievement.state == 0) {
                        outbox!!.goldAchievement().setUnlockedOnServer(true)
                        outbox!!.points().addPoints(32000, false)
                    }
                } else if (achievement.achievementId
                    == appContext.getString(R.string.achievement_ultimate_champion)
                ) {
                    if (achievement.state == 0) {
                        outbox!!.championAchievement().setUnlockedOnServer(true)
                        outbox!!.points().addPoints(1000000, false)
                    }
                } else if (achievement.achievementId == appContext.getString(R.string.achievement_steps_achievement_nightwalker)) {
                    // Local steps are only raised, never lowered. For example, server 5 with local
                    // 3 gives 5, while server 2 with local 3 stays at 3.
                    if (achievement.currentSteps > 0) {
                        Log.i(AppConstants.logTag, "Result from acheivemnts 2 " + achievement.currentSteps)
                        if (achievement.currentSteps > outbox!!.stepsAchievement().steps()) {
                            outbox!!.stepsAchievement().setSteps(achievement.currentSteps)
                        }
                    }
                }
            }
            // The buffer is released once iteration ends. The refresh happens only when a buffer
            // arrived.
            buffer.release()
            refreshOutbox()
        }
    }

    private fun onConnectError(error: Exception) {
        logGamesError(
            error,
            "Play Game Services: There was a problem when connecting game services"
        )

    }


    //region default remoteconfig

    private fun configureRemoteConfig(configBuilder: FirebaseRemoteConfigSettings.Builder) {

        // One hour, the shortest interval between fetches that reach the server.
        val cacheExpiration: Long = 3600
        configBuilder.setMinimumFetchIntervalInSeconds(cacheExpiration)
    }


    /**
     * Only logs. A failed fetch leaves the defaults or the last activated values in use.
     */
    private fun onRemoteConfigFetched(task: Task<Boolean>) {
        if (task.isSuccessful) {
            val updated = task.result
            Log.d(
                AppConstants.logTag,
                "Config params, Fetch and activate succeeded. interstitial_free_steps" +
                        "updated: $updated val = ${remoteConfig.interstitialFreeSteps}"
            )
        } else {
            Log.d(
                AppConstants.logTag,
                "Config params Fetch failed. interstitial_free_steps from local = ${remoteConfig.interstitialFreeSteps}"
            )

        }
    }

    //endregion

    //region principle

    fun stopMusic() {
        // Runs on startMusic's serial executor, so starts and stops reach the player in call order.
        AsyncTask.execute {
            try {
                // A playing player is stopped; any player is released and the field cleared.
                if (backgroundMusic != null) {
                    if (backgroundMusic?.isPlaying == true) {
                        backgroundMusic?.stop()
                    }
                    backgroundMusic?.reset()
                    backgroundMusic?.release()
                    backgroundMusic = null
                }
            } catch (e: IllegalStateException) {
                Log.d(AppConstants.logTag, "mpMusic Player Excpetion: ", e)
            }
        }
    }

    fun startMusic() {
        // Runs off the main thread because MediaPlayer.create prepares the resource synchronously.
        // A player that already exists is kept, so only one track plays.
        if (musicEnabled) AsyncTask.execute {
            try {
                // The Elvis operator reuses an existing player, so repeated calls do not create
                // overlapping tracks.
                backgroundMusic = backgroundMusic ?: MediaPlayer.create(appContext, R.raw.music_background)
                backgroundMusic?.isLooping = true
                // Half volume on both channels.
                backgroundMusic?.setVolume(0.5f, 0.5f)
                backgroundMusic?.start()
            } catch (e: IllegalStateException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Plays only when both this flag and dbHelper.isSoundOn are true. The arguments are full left
     * and right volume, priority 1, no loop (0) and normal rate (1f).
     */
    fun playSound(soundKey: Enum<*>) {
        if (soundEnabled && dbHelper.isSoundOn) soundPool.play(
            soundIds[soundKey]!!,
            1f, 1f, 1, 0, 1f
        )
    }


    /**
     * Each call wraps the data in a new DialogEvent, so even an identical message is posted again.
     */
    fun showMessageDialog(to: String) {
        textDialog.value = DialogEvent(TextDialogData(to))
    }

    val gameTypeDialog = MutableLiveData<DialogEvent>()
    /** True while the last game dialog opened is the one for a won game. */
    var isGameWon = false
        private set
    /**
     * isGameWon is updated before posting, so observers that read it see the value for this
     * dialog.
     */
    fun showGameTypeDialog(dlgGameType: GameDialogFragment.DialogType, wonPoints: Int) {
        isGameWon = dlgGameType == GameDialogFragment.DialogType.TYPE_WON
        gameTypeDialog.value = DialogEvent(GameTypeDialogData(dlgGameType, wonPoints))
    }

    /**
     * Connects without a success callback, so nothing runs after the leaderboard load.
     */
    fun onConnected(account: GoogleSignInAccount?) {
        Log.d(AppConstants.gameLogTag, "onConnected(): connected to Google APIs")
        connectGamesServices(account)
    }

    fun onNotConnected() {
        Log.d(AppConstants.gameLogTag, "onDidnotConnected()")
        fetchCurrentPlayer()
    }

    /**
     * Does nothing when no account is cached. On success it clears the outbox and the player. A
     * failure is ignored and leaves both as they were.
     */
    fun signOut() {
        Log.d(AppConstants.gameLogTag, "signOut() called")

        if (!isSignedIn) {
            Log.w(AppConstants.gameLogTag, "signOut() called, but was not signed in!")
            return
        }

        val task: Task<Void> = signInClient.signOut()
        task.addOnSuccessListener { onSignedOut(it) }.addOnFailureListener { ignoreError(it) }
    }

    private fun onSignedOut(v: Void?) {
        Log.d(AppConstants.gameLogTag, "signOut successfully")
        outbox = null
        player = null
    }

    private fun ignoreError(e: Exception) {
        //ignore
    }


    /**
     * Non-ApiException errors log status 0. The template keeps literal braces, for example "{msg}
     * (status {4}). {e}.".
     */
    fun logGamesError(e: Exception, message: String) {
        var statusCode = 0
        if (e is ApiException) {
            statusCode = e.statusCode
        }
        Log.i(AppConstants.gameLogTag, "{$message} (status {$statusCode}). {$e}.")
    }

    /**
     * Releases dbHelper and the sound pool, then queues stopMusic on the background executor to
     * free the media player.
     */
    override fun onCleared() {
        super.onCleared()
        Log.d(AppConstants.logTag, "Main, ViewModel: onCleared MainViewModel")
        dbHelper.release()
        soundPool.release()
        stopMusic()
    }

    /**
     * Reassigns the same object so that LiveData observers are notified after the outbox was
     * changed in place.
     */
    fun refreshOutbox() {
        outbox = outbox
    }

    /**
     * Returns early when no account is cached. The points are level points times won steps, so 100
     * × 3 gives 300.
     */
    fun awardLevelPoints(addedLevel: GameLevel, wonStepsCount: Int) {
        if (!isSignedIn) return
        val valueCalculated = addedLevel.points * wonStepsCount
        Log.d(AppConstants.logTag, "Calculate and Push points valueCalculated = $valueCalculated")
        runWhenSignedIn(outbox
        ) { calculateAchievements(addedLevel, valueCalculated) }
    }

    /**
     * Adds the value to the high score and to the points, then unlocks achievements by the level's
     * prize. A prize of 60000 unlocks bronze (7000 or more) and gold (50000 or more) but not
     * champion (1000000 or more). Steps go up by one for each call, then everything is pushed.
     */
    private fun calculateAchievements(addedLevel: GameLevel, valueCalculated: Int) {
        val newValue: Long = outbox!!.highScore().score() + valueCalculated
        outbox!!.highScore().setScore(newValue, true)
        outbox!!.points().addPoints(valueCalculated, true)
        if (!outbox!!.firstAchievement().isUnlocked()) outbox!!.firstAchievement().setUnlocked(true)
        if (addedLevel.prize >= 7000 && !outbox!!.bronzeAchievement().isUnlocked()) {
            outbox!!.bronzeAchievement().setUnlocked(true)
        }
        if (addedLevel.prize >= 50000 && !outbox!!.goldAchievement().isUnlocked()) {
            outbox!!.goldAchievement().setUnlocked(true)
        }
        if (addedLevel.prize >= 1000000 && !outbox!!.championAchievement().isUnlocked()) {
            outbox!!.championAchievement().setUnlocked(true)
        }

        outbox!!.stepsAchievement().incrementSteps()
        pushAccomplishments()
    }

    /**
     * Decides on the outbox passed in, which is a snapshot taken at call time. If it is null, this
     * connects Games services and runs the action only after the leaderboard load succeeds;
     * otherwise the action runs at once.
     */
    private fun runWhenSignedIn(outbox: AccomplishmentsOutbox?, action: () -> Unit) {

        when (outbox) {
            null -> {
                val account =
                    GoogleSignIn.getLastSignedInAccount(appContext)
                connectGamesServices(account) { invokeAction { action() } }
            }
            else -> action()
        }
    }

    /**
     * Returns at once when no account is cached. Otherwise the sync runs now, or after the outbox
     * is loaded.
     */
    fun pushAccomplishments() {
        if (!isSignedIn) {
            return
        }
        Log.i(AppConstants.gameLogTag, "pushAccomplishments called")
        runWhenSignedIn(outbox
        ) { syncAccomplishments() }
    }

    /**
     * Each unsynced item is submitted and marked synced right away, without waiting for the
     * server's reply. The outbox is then saved under the player's id, so player must already be
     * loaded for the !! there.
     */
    private fun syncAccomplishments() {


        val appContext = getApplication<Application>()
        val account = GoogleSignIn.getLastSignedInAccount(appContext)!!


        if (!outbox!!.highScore().isSynced()) {
            Games.getLeaderboardsClient(appContext, account)
                .submitScore(
                    appContext.getString(R.string.leaderboard_leader_board_high_score),
                    outbox!!.highScore().score()
                )
            outbox!!.highScore().markSynced()
        }

        val achievementsClient: AchievementsClient =
            Games.getAchievementsClient(appContext, account)

        if (!outbox!!.firstAchievement().isSynced()) {
            achievementsClient.unlock(appContext.getString(R.string.achievement_zero_kegit))
            outbox!!.firstAchievement().markSynced()
        }

        if (!outbox!!.bronzeAchievement().isSynced()) {
            achievementsClient.unlock(appContext.getString(R.string.achievement_bronze_medal))
            outbox!!.bronzeAchievement().markSynced()
        }

        if (!outbox!!.goldAchievement().isSynced()) {
            achievementsClient.unlock(appContext.getString(R.string.achievement_gold_medal))
            outbox!!.goldAchievement().markSynced()
        }

        if (!outbox!!.championAchievement().isSynced()) {
            achievementsClient.unlock(appContext.getString(R.string.achievement_ultimate_champion))
            outbox!!.championAchievement().markSynced()
        }

        if (!outbox!!.stepsAchievement().isSynced()) {
            // Steps are pushed only when above zero, with the same count set on two achievement
            // ids. A count of zero leaves the item unsynced.
            if (outbox!!.stepsAchievement().steps() > 0) {
                achievementsClient.setSteps(
                    appContext.getString(R.string.achievement_steps_nightwalker),
                    outbox!!.stepsAchievement().steps()
                )
                achievementsClient.setSteps(
                    appContext.getString(R.string.achievement_steps_achievement_nightwalker),
                    outbox!!.stepsAchievement().steps()
                )
                outbox!!.stepsAchievement().markSynced()
            }
        }
        outbox!!.save(
            prefs,
            appContext.getString(R.string.pref_h_key),
            player!!.playerId
        )

    }

    /**
     * Loads the player and outbox only. It returns early when no account is cached and ignores
     * failures.
     */
    fun fetchCurrentPlayer() {
        if (!isSignedIn) return
        val appContext = getApplication<Application>()
        val account = GoogleSignIn.getLastSignedInAccount(appContext)!!

        val playersClient: PlayersClient = Games.getPlayersClient(appContext, account)
        val playerTask = playersClient.currentPlayer
        playerTask.addOnSuccessListener { newPlayer ->
            onPlayerLoaded(appContext, newPlayer)
        }
    }

    fun decodeSecret(secretString: String): String =
        stringCipher.decode(secretString)

    /**
     * Decodes the four mail settings on every call. It appends version name, version code, API
     * level and device info to the body as key = value lines, then sends on port 587.
     */
    fun sendFeedbackEmail(subject: String, body: String) {

        val GMAIL_ACCOUNT = decodeSecret(MailCredentials.encodedUser)
        val GMAIL_ACCOUNT_ACCESS = decodeSecret(MailCredentials.encodedPassword)
        val MAIN_ACCOUNT_EMAIL = decodeSecret(MailCredentials.encodedRecipient)
        val MAIL_HOST = decodeSecret(MailCredentials.encodedHost)

        var payload = body
        payload += "\napp_version_name = ${getAppInfo().versionName}"
        payload += "\napp_version_code = ${getAppInfo().versionCode}"
        payload += "\nandroid_api_level = ${getAppInfo().apiLevel}"
        payload += "\ndev_info = ${getAppInfo().deviceInfo}"

        // Runs sendEmail on a background thread, because it blocks while connecting and sending.
        AsyncTask.execute {
            sendEmail(
                MAIL_HOST,
                587,
                GMAIL_ACCOUNT,
                GMAIL_ACCOUNT_ACCESS,
                subject,
                payload,
                MAIN_ACCOUNT_EMAIL
            )
        }
    }

    /**
     * Defaults to false, and isAuthenticatedAccount reads it.
     */
    var isTestMode = false

    /** The demo account of test mode: fixed player info and level, and no banner. */
    val isAuthenticatedAccount: Boolean
        get() = isTestMode

    /**
     * Builds a new PlayerInfo on each read.
     */
    val dialogInfo: PlayerInfo
        get() = getDefaultPlayerInfo()

    /**
     * Also built fresh on each read, from the same defaults as dialogInfo.
     */
    val demoPlayerInfo: PlayerInfo
        get() = getDefaultPlayerInfo()

    /** Helps and levels passed since the last interstitial. */
    var stepsWithoutInterstitial = 0

    /**
     * Returns only the cached sign-in state.
     */
    fun getSetting(): Boolean = isSignedIn

    /**
     * Returns the same LiveData that init sets to false.
     */
    fun isBannerVisible(): MutableLiveData<Boolean> = signInState

    /**
     * The decision is left to AdFlow, which receives this view model.
     */
    fun canShowInterstitial(): Boolean = AdFlow.canShowInterstitial(this)

    /**
     * Plays the event's sound, then logs the event under its lowercased name, so a constant named
     * ABC_DEF is logged as abc_def.
     */
    fun sendEventForFirebase(event: AppConstants.GameEvent) {
        playSound(event)
        analytics.logEvent(event.name.lowercase(), null)
    }
    //endregion
}
