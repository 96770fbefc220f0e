/*
 * Immutable pair of a game dialog type and its level index.
 */
package events

import com.prirovex.milyoncu.view.GameDialogFragment

data class GameTypeDialogData(val dialogType: GameDialogFragment.DialogType, val levelIndex: Int)
