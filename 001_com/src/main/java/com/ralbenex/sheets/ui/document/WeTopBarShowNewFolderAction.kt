/*
 * Invoking this sets the supplied new-folder dialog flag to true; WeTopBarDismissAction sets such
 * a flag back to false.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState

private class WeTopBarShowNewFolderAction(
    private val newFloderDialogFlag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        newFloderDialogFlag.value = true
    }
}
