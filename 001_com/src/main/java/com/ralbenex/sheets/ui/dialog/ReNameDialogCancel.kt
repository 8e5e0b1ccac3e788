/*
 * Cancels the rename dialog by clearing the shared input text and then running the supplied
 * dismiss callback.
 */
package com.ralbenex.sheets.ui.dialog

import androidx.compose.runtime.MutableState

class ReNameDialogCancel(
    private val dismiss: () -> Unit,
    private val inputTextDelegate: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        inputTextDelegate.value = ""
        dismiss()
    }
}
