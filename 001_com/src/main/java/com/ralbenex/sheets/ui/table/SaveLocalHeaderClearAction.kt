/*
 * Resets the bound text field to empty with the cursor at 0; being a () -> Unit, an instance can
 * be passed straight in as a click handler.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal class SaveLocalHeaderClearAction(
    private val textFieldValueState: MutableState<TextFieldValue>,
) : () -> Unit {
    override fun invoke() {
        textFieldValueState.value = TextFieldValue("", TextRange(0))
    }
}
