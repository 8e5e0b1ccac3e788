/*
 * Waits for a press to end, whether released or cancelled, then cancels the job stored in the
 * shared holder.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

class CancelNextScrollOnPress(
    private val sheetsScopeHolder: SheetsScopeHolder
) {
    suspend operator fun invoke(pressGestureScope: PressGestureScope, offset: Offset) {
        pressGestureScope.tryAwaitRelease()
        sheetsScopeHolder.runningJob?.cancel()
    }
}
