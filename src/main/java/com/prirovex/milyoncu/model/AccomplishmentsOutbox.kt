/*
 * Tracks the player's progress and whether each part still has to be sent to the server. Each
 * holder class keeps a value and a synced flag: a local change clears the flag and markSynced sets
 * it once the value has been sent. save writes all of it as one JSON string under the preference
 * key plus the player id, and load reads that string back. Points keeps a second sum for points
 * mirrored from the server, which save leaves out.
 */
package com.prirovex.milyoncu.model

import android.content.SharedPreferences
import org.json.JSONObject

/**
 * The player's progress that is still to be sent to the games services: the high score, points,
 * four achievements and the steps achievement, each with whether the server already has it.
 * Stored in preferences per player id.
 */
class AccomplishmentsOutbox {

    /**
     * A new score starts as synced, so an empty outbox has nothing to send.
     */
    class Score(private var score: Long = 0, private var synced: Boolean = true) {
        fun score() = score
        fun setScore(value: Long, changed: Boolean) {
            score = value
            // With changed false the value is replaced but the previous synced flag is kept, so a
            // pending score stays pending.
            if (changed) synced = false
        }
        fun isSynced() = synced
        fun markSynced() { synced = true }
    }

    /** Points earned here, and those mirrored from the server, which are not stored. */
    class Points(private var points: Long = 0, private var mirrored: Long = 0) {
        fun points() = points + mirrored
        fun earnedPoints() = points
        fun addPoints(value: Int, changed: Boolean) {
            // For example, addPoints(50, true) then addPoints(30, false) gives points() 80 but
            // earnedPoints() 50, and only the 50 is saved.
            if (changed) points += value else mirrored += value
        }
    }

    class Achievement(private var unlocked: Boolean = false, private var synced: Boolean = true) {
        fun isUnlocked() = unlocked
        /** A local unlock waits to be sent. */
        fun setUnlocked(value: Boolean) {
            unlocked = value
            // Locking again with false counts as synced, so only an unlock waits to be sent.
            synced = !value
        }
        /** The server has it unlocked already, so nothing is sent. */
        fun setUnlockedOnServer(value: Boolean) {
            unlocked = value
            synced = true
        }
        fun isSynced() = synced
        fun markSynced() { synced = true }
    }

    class Steps(private var steps: Int = 0, private var synced: Boolean = true) {
        fun steps() = steps
        fun setSteps(value: Int) { steps = value }
        /**
         * Only an increment marks the steps as unsent; setSteps changes the count and leaves the
         * flag as it was.
         */
        fun incrementSteps() {
            steps++
            synced = false
        }
        fun isSynced() = synced
        fun markSynced() { synced = true }
    }

    private var highScore = Score()
    private var points = Points()
    /**
     * The indices are fixed: 0 first, 1 bronze, 2 gold, 3 champion. save and load use the same
     * indices in the unlocked and synced keys.
     */
    private var achievements = List(4) { Achievement() }
    private var steps = Steps()

    fun highScore() = highScore
    fun points() = points
    fun firstAchievement() = achievements[0]
    fun bronzeAchievement() = achievements[1]
    fun goldAchievement() = achievements[2]
    fun championAchievement() = achievements[3]
    fun stepsAchievement() = steps

    /**
     * Each player gets their own entry, so switching players does not mix their progress.
     */
    fun save(prefs: SharedPreferences, prefKey: String, playerId: String) {
        val json = JSONObject()
            .put("score", highScore.score()).put("scoreSynced", highScore.isSynced())
            .put("points", points.earnedPoints())
            .put("steps", steps.steps()).put("stepsSynced", steps.isSynced())
        achievements.forEachIndexed { i, a ->
            json.put("unlocked$i", a.isUnlocked()).put("synced$i", a.isSynced())
        }
        prefs.edit().putString(prefKey + playerId, json.toString()).apply()
    }

    override fun toString(): String =
        "Outbox(score=${highScore.score()}, points=${points.points()}, steps=${steps.steps()})"

    companion object {
        fun load(prefs: SharedPreferences, prefKey: String, playerId: String): AccomplishmentsOutbox {
            val outbox = AccomplishmentsOutbox()
            // With no stored entry for this player, a fresh outbox is returned with everything
            // synced.
            val stored = prefs.getString(prefKey + playerId, null) ?: return outbox
            // A stored entry must carry every key written by save; JSONObject getters throw
            // JSONException when one is missing.
            val json = JSONObject(stored)
            outbox.highScore = Score(json.getLong("score"), json.getBoolean("scoreSynced"))
            // The mirrored sum starts at zero after a load, because it is never stored.
            outbox.points = Points(json.getLong("points"))
            outbox.steps = Steps(json.getInt("steps"), json.getBoolean("stepsSynced"))
            outbox.achievements = List(4) { i ->
                Achievement(json.getBoolean("unlocked$i"), json.getBoolean("synced$i"))
            }
            return outbox
        }
    }
}
