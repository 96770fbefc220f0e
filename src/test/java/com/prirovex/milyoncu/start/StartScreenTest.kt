/*
 * Launches the app at its start screen and checks its controls. They cover the sound dialog and
 * its persisted switches, menu sheet items, sign-out with a confirm step, the leaderboard sign-in
 * prompt and closing by back. Controls are clicked through open, which returns the view of the
 * fragment shown under a tag. Intents the activity starts are read from its shadow.
 * PlayServicesState holds the signed-in account and is reset after each test.
 */
package com.prirovex.milyoncu.start

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.config.AppConstants
import app.game.MainViewModel
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.PlayServicesState
import com.prirovex.milyoncu.R
import com.prirovex.milyoncu.idle
import com.prirovex.milyoncu.launchApp
import com.prirovex.milyoncu.view.MainActivity
import com.prirovex.milyoncu.view.StartFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class StartScreenTest {

    /**
     * The preferences file named after the package, expected to hold the music, sound and launch
     * count keys.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().let { it.getSharedPreferences(it.packageName, Context.MODE_PRIVATE) }

    @After
    fun tearDown() = PlayServicesState.reset()

    /** Clicks a start screen control and returns what it opened under the tag, with its view. */
    private fun MainActivity.open(buttonId: Int, tag: String): View {
        findViewById<View>(buttonId).performClick()
        idle()
        // Throws if nothing was added under the tag or the fragment has no view.
        return supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /**
     * True when any StartFragment is visible, whatever its tag.
     */
    private fun MainActivity.startShown() = supportFragmentManager.fragments.any { it is StartFragment && it.isVisible }

    @Test
    fun soundDialogSwitchesMusicAndSoundAndTheyStayAfterRelaunch() {
        // Keeps every media player created, so the newest can be checked. Access is synchronized
        // in case players are created off the test thread.
        val players = mutableListOf<MediaPlayer>()
        // Gives every data source a 60 000 ms track, so the shadow players can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> synchronized(players) { players += player } }
        // Music counts as playing only when the most recently created player is STARTED.
        fun musicPlaying() = synchronized(players) { players.lastOrNull() }?.let { shadowOf(it).state == ShadowMediaPlayer.State.STARTED } == true

        val act = launchApp().get()
        val dialog = act.open(R.id.btnSound, "FRAG_DLG_SOUND")
        assertTrue(musicPlaying())
        // Music enabled again while it plays keeps one track.
        ViewModelProvider.create(act)[MainViewModel::class].musicEnabled = true
        idle()
        assertEquals(1, synchronized(players) { players.count { shadowOf(it).state == ShadowMediaPlayer.State.STARTED } })
        // Switching both off stops the music and writes false for both keys.
        dialog.findViewById<CompoundButton>(R.id.swMusic).performClick()
        dialog.findViewById<CompoundButton>(R.id.swSound).performClick()
        idle()
        assertFalse(musicPlaying())
        assertFalse(prefs.getBoolean(AppConstants.musicKey, true))
        assertFalse(prefs.getBoolean(AppConstants.soundKey, true))

        // A new launch starts no music and its dialog shows both off; switching music on plays it.
        val again = launchApp().get().open(R.id.btnSound, "FRAG_DLG_SOUND")
        assertFalse(musicPlaying())
        assertFalse(again.findViewById<CompoundButton>(R.id.swSound).isChecked)
        val music = again.findViewById<CompoundButton>(R.id.swMusic)
        assertFalse(music.isChecked)
        music.performClick()
        idle()
        assertTrue(musicPlaying())
    }

    @Test
    fun menuItemsActOnceTheSheetHasClosed() {
        val act = launchApp().get()
        // Share closes the menu sheet and then starts a chooser. Its wrapped intent's text ends
        // with a details?id= link for this package.
        act.open(R.id.btnMenu, "FRAG_DLG_MENU").findViewById<View>(R.id.itemShare).performClick()
        idle()
        assertNull(act.supportFragmentManager.findFragmentByTag("FRAG_DLG_MENU"))
        val chooser = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=${act.packageName}"))

        act.open(R.id.btnMenu, "FRAG_DLG_MENU").findViewById<View>(R.id.itemMail).performClick()
        idle()
        // Mail also goes through a chooser, wrapping a SENDTO intent with exactly one address.
        val mail = shadowOf(act).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single().contains("@"))

        // About opens in the fragment container, and back returns to the start screen.
        act.open(R.id.btnMenu, "FRAG_DLG_MENU").findViewById<View>(R.id.itemInfo).performClick()
        idle()
        // About is shown under its own tag and hides the start fragment. Back pops it instead of
        // finishing the activity.
        assertTrue(act.supportFragmentManager.findFragmentByTag("FRAG_DLG_ABOUT")!!.isVisible)
        assertFalse(act.startShown())
        act.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(act.startShown())
        assertFalse(act.isFinishing)
    }

    @Test
    fun signOutFromTheMenuAsksFirstAndSignsOutOnYes() {
        // A signed-in account makes the start screen show the personal info view in place of the
        // join button.
        PlayServicesState.signedInAccount = GoogleSignInAccount("p1", "Ann", "ann@example.com", null)
        val act = launchApp().get()
        assertTrue(act.findViewById<View>(R.id.perInfoView).isShown)
        assertFalse(act.findViewById<View>(R.id.btnJoinUs).isShown)

        val sheet = act.open(R.id.perInfoView, "FRAG_DLG_MENU")
        assertEquals("Ann", sheet.findViewById<TextView>(R.id.tvPersonName).text.toString())
        // The triangle switches the sheet to account items: sign-out becomes visible and share is
        // gone.
        sheet.findViewById<View>(R.id.btnTriangle).performClick()
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.itemSignoutGoogle).visibility)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.itemShare).visibility)
        sheet.findViewById<View>(R.id.itemSignoutGoogle).performClick()
        idle()

        // Sign-out first asks through a two-button general dialog. Button 1 clears the account and
        // brings the join button back.
        val question = act.supportFragmentManager.findFragmentByTag("FRAG_DLG_GENERAL")!!.requireView()
        assertTrue(question.findViewById<View>(R.id.btnGeneral2).isShown)
        question.findViewById<View>(R.id.btnGeneral1).performClick()
        idle()
        assertNull(PlayServicesState.signedInAccount)
        assertTrue(act.findViewById<View>(R.id.btnJoinUs).isShown)
        assertFalse(act.findViewById<View>(R.id.perInfoView).isShown)
    }

    @Test
    fun leaderboardAsksSignedOutPlayersToSignInThroughTheSnackbar() {
        val act = launchApp().get()
        // For a signed-out player the leaderboard button closes the sheet and shows a snackbar.
        // Its second button starts sign-in for a result with request code 9001.
        act.open(R.id.btnLeaderboard, "FRAG_DLG_ACH_LEADER").findViewById<View>(R.id.btnOpenLeaderboard).performClick()
        idle()
        assertNull(act.supportFragmentManager.findFragmentByTag("FRAG_DLG_ACH_LEADER"))
        val text = act.findViewById<TextView>(R.id.snackbar_text2)
        assertEquals(act.getString(R.string.leaderboard_sign_in_title), text.text.toString())
        act.findViewById<View>(R.id.tv_snackbar_btn_text_2).performClick()
        val signIn = shadowOf(act).nextStartedActivityForResult
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.action)
        assertEquals(9001, signIn.requestCode)
    }

    @Test
    fun backOnTheStartScreenClosesTheAppThroughTheCrossPromotionFromTheFifthLaunch() {
        // On the first launch the more button is hidden, and back finishes at once with no
        // interstitial requested.
        val first = launchApp().get()
        assertFalse(first.findViewById<View>(R.id.btnMore).isShown)
        first.onBackPressedDispatcher.onBackPressed()
        assertTrue(first.isFinishing)
        assertEquals(0, first.interstitialHelper!!.showRequests)

        // A stored launch count of 4 makes the next launch the fifth. That launch shows the more
        // button and requests one interstitial on back before finishing.
        prefs.edit().putInt(AppConstants.appLaunchTime, 4).commit()
        val fifth = launchApp().get()
        assertTrue(fifth.findViewById<View>(R.id.btnMore).isShown)
        fifth.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, fifth.interstitialHelper!!.showRequests)
        assertTrue(fifth.isFinishing)
    }
}
