/*
 * Sets the move-to-folder UI visibility flag to the given value, so one callback both shows and
 * hides that UI.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState

private class ContentShowMoveToFolderUiLambda(
    private val ifShowMoveToFolderUi: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        ifShowMoveToFolderUi.value = show
    }
}
