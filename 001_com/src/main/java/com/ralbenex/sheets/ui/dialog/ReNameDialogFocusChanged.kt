/*
 * Focus listener that copies whether the field is focused into the shared focus flag, which the
 * focus effect then reads.
 */
package com.ralbenex.sheets.ui.dialog

import androidx.compose.runtime.MutableState

class ReNameDialogFocusChanged(
    private val hasFocusDelegate: MutableState<Boolean>,
) : (androidx.compose.ui.focus.FocusState) -> Unit {
    override fun invoke(focusState: androidx.compose.ui.focus.FocusState) {
        hasFocusDelegate.value = focusState.isFocused
    }
}
