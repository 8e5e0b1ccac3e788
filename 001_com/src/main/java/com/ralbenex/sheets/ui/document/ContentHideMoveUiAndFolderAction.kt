/*
 * A no-argument callback that closes both the move UI and the move-to-folder UI by setting both
 * shared flags false.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState

private class ContentHideMoveUiAndFolderAction(
    private val ifShowMoveUi: MutableState<Boolean>,
    private val ifShowMoveToFolderUi: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        ifShowMoveUi.value = false
        ifShowMoveToFolderUi.value = false
    }
}
