/*
 * Checks each edit to the rename field before it is accepted. Text with emoji, or text longer than
 * 55 characters, sets an error message and raises the error flag; the field value is not updated,
 * so the edit is not shown. Any other text goes into the field value and, after
 * removeFirstEmptyStr, into the shared input text.
 */
package com.ralbenex.sheets.ui.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.util.MyStringUtils

class ReNameDialogInputChanged(
    private val errorStrDelegate: MutableState<String>,
    private val isErrorCharDelegate: MutableState<Boolean>,
    private val textFieldValueStateDelegate: MutableState<TextFieldValue>,
    private val inputTextDelegate: MutableState<String>,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        if (containsEmoji(value.text)) {
            errorStrDelegate.value = Res.string.inputstr_emoji
            isErrorCharDelegate.value = true
        } else if (value.text.length <= 55) {
            textFieldValueStateDelegate.value = value
            // The field keeps the raw value, while the shared input text gets the output of
            // removeFirstEmptyStr.
            inputTextDelegate.value = MyStringUtils().removeFirstEmptyStr(value.text)
        } else {
            errorStrDelegate.value = Res.string.dot55leng
            isErrorCharDelegate.value = true
        }
    }
}
