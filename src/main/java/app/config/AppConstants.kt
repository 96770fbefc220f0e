/*
 * Holds fixed names and values used across the app: log tags, keys for stored settings, durations,
 * counts and small enums, with no state of its own. Keys are matched by their exact text, so
 * renaming one leaves anything stored under the old text unread.
 */
package app.config

import com.prirovex.milyoncu.R

/**
 * Keys, tags and fixed values shared across the app.
 */
object AppConstants {
    const val TAG = "Milyoncu"
    const val TAG_UI = "Milyoncu_UI"
    const val TAG_OF_EXCEPTION = "Milyoncu_Exception"
    const val logTag = "Milyoncu_Log"
    const val gameLogTag = "Milyoncu_Games"
    const val sdLogTag = "Milyoncu_Data"

    // Preference keys
    const val soundKey = "pref_key_sound"
    const val musicKey = "pref_key_music"
    const val appLaunchTime = "pref_key_app_launch_count"
    const val appOpenEntrances = "pref_key_app_open_entrances"
    const val helpInfoDlgOpened = "PREF_KEY_HELP_INFO_DLG_WAS_OPENED"
    const val lastSignedUserId = "pref_key_last_signed_user_id"
    const val rateDlgActionActed = "PREF_KEY_RATE_DLG_ACTION_ACTED"
    const val rateRequestNumber = "PREF_KEY_RATE_REQUEST_NUMBER"

    // Snackbar durations in milliseconds
    const val snackbarDuration = 4000
    const val adFailedSnackbarDuration = 3000
    const val wrongAnswerSnackbarDuration = 3000
    const val gamesErrorSnackbarDuration = 4000
    const val signInSnackbarDuration = 5000
    const val shortSnackbarDuration = 2000
    const val mediumSnackbarDuration = 3500
    const val longSnackbarDuration = 5000

    const val initialHelpCount = 2
    const val LEVEL_FOR_LARGE_IMAGE = 15
    const val rightIndex = 0
    /**
     * prizeLimit is text with spaces between digit groups, so it is meant for display and would
     * need parsing before any arithmetic.
     */
    const val prizeLimit = "1 000 000"
    const val testDeviceId = "TEST_DEVICE_ID"

    enum class HelpType { REFRESH, FIFTY_FIFTY, EYE_SHOW, GENIUS, TWO_ATTEMPTS }

    enum class RewardedAdSuggestKey { SECOND_CHANCE, BONUS, HELP_BTNS }

    /** Game events: each is logged to analytics and plays its sound effect. */
    enum class GameEvent(val resId: Int) {
        ANSWER_SELECT(R.raw.sound_answer_select),
        ANSWER_CORRECT(R.raw.sound_answer_correct),
        ANSWER_WRONG(R.raw.sound_answer_wrong),
        USE_HELP(R.raw.sound_use_help),
        WIN_UNLOST_FANFARE(R.raw.sound_win_unlost),
        WIN_FINAL_FANFARE(R.raw.sound_win_final)
    }
}
