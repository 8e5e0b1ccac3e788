/*
 * Dismiss callback for the delete-confirmation dialog that only sets the shared flag to false.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState

class PagerViewCloseDeleteDialog (
    private val sureDeleteDialogFlag: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        sureDeleteDialogFlag.value = false
    }

}
