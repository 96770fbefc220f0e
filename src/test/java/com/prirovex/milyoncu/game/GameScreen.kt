package com.prirovex.milyoncu.game

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.answer.AnswerState
import app.game.GameViewModel
import app.game.MainViewModel
import com.prirovex.milyoncu.R
import com.prirovex.milyoncu.idle
import com.prirovex.milyoncu.launchApp
import com.prirovex.milyoncu.view.GameFragment
import com.prirovex.milyoncu.view.MainActivity
import com.prirovex.milyoncu.view.customviews.BtnAnswerView
import org.junit.Assert.assertTrue
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The app started and a game opened from the start screen's play button, as a user does it. */
internal class GameScreen {
    // Animation frames run as the clock advances, instead of fast-forwarding the clock on idle.
    private val realTimeFrames = ShadowChoreographer.setPaused(true)
    /**
     * Launched in an initializer declared after the paused choreographer, so the app starts with
     * frames already tied to the clock.
     */
    val controller: ActivityController<MainActivity> = launchApp()
    val activity: MainActivity get() = controller.get()
    /**
     * Looked up on each access, so they always come from the activity the controller holds now.
     */
    val game: GameViewModel get() = ViewModelProvider.create(activity)[GameViewModel::class]
    val main: MainViewModel get() = ViewModelProvider.create(activity)[MainViewModel::class]
    val fragment get() = activity.supportFragmentManager.findFragmentByTag("FRAG_GAME") as GameFragment

    init {
        activity.findViewById<View>(R.id.btnPlay).performClick()
        idle(1000)
        waitForInput()
    }

    /** Runs the looper until the question is on screen and the timer lets the player answer. */
    fun waitForInput() {
        // At most 50 rounds of 200 ms, about 10 s of looper time. Rounds stop idling once the game
        // has started and a question is set.
        repeat(50) { if (game.isGameStarted().value != true || game.currentQuestion().value == null) idle(200) }
        assertTrue("the game takes answers", game.isGameStarted().value == true)
    }

    /** Runs the looper in frame-sized steps, so that animations move on as on a screen. */
    fun frames(ms: Long) {
        // One step per 16 ms frame, and any remainder below 16 ms is dropped. For example, 400 ms
        // gives 25 steps, and 40 ms gives 2 steps.
        repeat((ms / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        idle()
    }

    /**
     * Index 0..3 maps to buttons a..d. Any other index throws.
     */
    fun answer(i: Int): BtnAnswerView =
        activity.findViewById(listOf(R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d)[i])

    fun states() = (0..3).map { answer(it).state }

    fun count(state: AnswerState) = states().count { it == state }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)
}
