/*
 * A no-argument callback that hides the move-to-folder UI by clearing its shared visibility flag.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState

private class ContentHideMoveToFolderUiAction(
    private val ifShowMoveToFolderUi: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        ifShowMoveToFolderUi.value = false
    }
}
