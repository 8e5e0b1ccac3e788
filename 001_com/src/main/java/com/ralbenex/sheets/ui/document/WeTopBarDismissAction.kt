/*
 * Invoking this sets the supplied new-folder dialog flag to false, which hides that dialog.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState

private class WeTopBarDismissAction(
    private val newFloderDialogFlag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        newFloderDialogFlag.value = false
    }
}
