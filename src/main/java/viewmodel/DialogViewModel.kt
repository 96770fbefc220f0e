package viewmodel

import androidx.lifecycle.ViewModel
import com.prirovex.milyoncu.view.GameDialogFragment.Stage

/**
 * State of the game dialog that outlives its views, so a recreated dialog shows the same stage,
 * prize multiplier and buttons.
 */
class DialogViewModel : ViewModel() {
    /**
     * These defaults are the state of a newly opened dialog: first stage, bonus offered, phase 1.
     */
    private var stage = Stage.FIRST
    private var bonusEnabled = true
    /**
     * As the multiplier, phase 2 shows a 7000 prize as 14000.
     */
    private var phase = 1
    private var claimed = false
    // Set once the question report is sent from the second stage; a report is then not offered again.
    private var reportSent = false

    fun currentStage() = stage
    fun setStage(stage: Stage) { this.stage = stage }

    fun isBonusEnabled() = bonusEnabled
    fun setBonusEnabled(enabled: Boolean) { bonusEnabled = enabled }

    /** Phase 1 until the second chance is granted, then 2. */
    fun setPhase(phase: Int) { this.phase = phase }

    /** The factor shown prizes and awarded points are scaled by: the phase, so 2 after a second chance. */
    fun multiplier() = phase

    fun markClaimed(claimed: Boolean) { this.claimed = claimed }

    fun isReportSent() = reportSent
    fun setReportSent(sent: Boolean) { reportSent = sent }
}
