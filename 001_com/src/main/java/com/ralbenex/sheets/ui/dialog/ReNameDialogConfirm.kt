/*
 * Validates the rename text when the user confirms. Empty text, text that the character pattern
 * matches, and a name already taken all set an error message and raise the error flag. Only input
 * that passes every check dismisses the dialog, hands the trimmed name to onClick and clears the
 * shared input.
 */
package com.ralbenex.sheets.ui.dialog

import androidx.compose.runtime.MutableState

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.util.MyStringUtils
import com.ralbenex.sheets.util.ToastUtil

import java.util.regex.Pattern

class ReNameDialogConfirm(
    private val ifHaveFileOrFolder: (Boolean, String) -> Boolean,
    private val isTable: Boolean,
    private val folderName: String,
    private val dismiss: () -> Unit,
    private val onClick: (String) -> Unit,
    private val inputTextDelegate: MutableState<String>,
    private val errorStrDelegate: MutableState<String>,
    private val isErrorCharDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Empty input skips every other check and goes to the submit hint error at the end.
        if (inputTextDelegate.value.isNotEmpty()) {
            // find() succeeds if any alternative matches anywhere in the text, so a name such as
            // "a:b" or "a/b" is rejected.
            val regEx = "[*|'：!！”“’:\\\\\"\\[\\]<>/?？]|\n|\r|\t/：*？'/”'/'/<>｜｜"
            val p = Pattern.compile(regEx)
            val m = p.matcher(inputTextDelegate.value)
            if (m.find()) {
                errorStrDelegate.value = Res.string.inputstr
                isErrorCharDelegate.value = true
                ToastUtil.showToast(Res.string.notstr)
            } else if (ifHaveFileOrFolder(isTable, inputTextDelegate.value) &&
                inputTextDelegate.value != folderName
            ) {
                // A clash is ignored when the text equals folderName, so keeping the current name
                // passes; isTable chooses the folder_exist or file_exist message.
                errorStrDelegate.value = if (isTable) Res.string.folder_exist else Res.string.file_exist
                isErrorCharDelegate.value = true
            } else {
                dismiss()
                // onClick gets the text after removeFirstEmptyStr, not the raw input.
                onClick(MyStringUtils().removeFirstEmptyStr(inputTextDelegate.value))
                // Clearing after the callback lets onClick read the name before the shared state
                // is reset.
                inputTextDelegate.value = ""
            }
        } else {
            // Reached only when the input string is empty.
            errorStrDelegate.value = Res.string.submit_hint
            isErrorCharDelegate.value = true
        }
    }
}
