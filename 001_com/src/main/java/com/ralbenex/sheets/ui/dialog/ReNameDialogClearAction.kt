/*
 * Resets the rename input by emptying the shared input text and replacing the text field value
 * with that same empty text.
 */
package com.ralbenex.sheets.ui.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class ReNameDialogClearAction(
    private val inputTextDelegate: MutableState<String>,
    private val textFieldValueStateDelegate: MutableState<TextFieldValue>,
) : () -> Unit {
    override fun invoke() {
        inputTextDelegate.value = ""
        // Built from the string that was just cleared, so the field shows empty text with the
        // caret at position 0.
        textFieldValueStateDelegate.value = TextFieldValue(inputTextDelegate.value, TextRange(0))
    }
}
