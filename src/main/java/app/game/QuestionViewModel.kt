package app.game

import androidx.lifecycle.ViewModel

/**
 * Keeps whether the question report dialog shows its "select an answer" notice across recreation.
 */
class QuestionViewModel : ViewModel() {
    /**
     * Starts false. A ViewModel survives rotation but not the end of the process.
     */
    private var selectNotifShown = false

    fun isSelectNotifShown(): Boolean = selectNotifShown

    fun setSelectNotifShown(shown: Boolean) {
        selectNotifShown = shown
    }
}
