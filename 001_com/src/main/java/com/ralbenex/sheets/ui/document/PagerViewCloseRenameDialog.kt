/*
 * Clears the shared rename-dialog flag when invoked; nothing else changes.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState

class PagerViewCloseRenameDialog (
    private val renameDialogFlag: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        renameDialogFlag.value = false
    }

}
