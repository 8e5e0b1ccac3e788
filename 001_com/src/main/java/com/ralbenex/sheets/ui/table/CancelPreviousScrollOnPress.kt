package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

class CancelPreviousScrollOnPress(
    private val sheetsScopeHolder: SheetsScopeHolder
) {
    /**
     * Runs once per press. A null runningJob means no long-press scroll started, so nothing is
     * cancelled.
     */
    suspend operator fun invoke(pressGestureScope: PressGestureScope, offset: Offset) {
        pressGestureScope.tryAwaitRelease()
        // Stop the running scroll job once the press ends, whether released or cancelled
        sheetsScopeHolder.runningJob?.cancel()
    }
}
