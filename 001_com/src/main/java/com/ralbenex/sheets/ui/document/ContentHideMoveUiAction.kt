/*
 * A no-argument callback that hides the move UI by clearing its shared flag.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState

private class ContentHideMoveUiAction(
    private val ifShowMoveUi: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        ifShowMoveUi.value = false
    }
}
