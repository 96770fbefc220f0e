package app.game

import androidx.lifecycle.ViewModel
import com.prirovex.milyoncu.view.RateDialogFragment.DialogState

/**
 * Holds the rate dialog's state and chosen star (zero-based) so a recreated dialog redraws them.
 */
class RateStateViewModel : ViewModel() {
    var dlgState: DialogState = DialogState.INIT
    /**
     * Zero-based: 0 is the first star and 4 the fifth.
     */
    var selectedStar: Int = 0
}
