/*
 * Shows a modal dialog for entering a file or folder name, seeded with a suggested name and
 * checked on each keystroke and on confirm. NewFolderDialog forwards to ReNameDialog with the
 * newfile title, and that title is the only one for which uniqueFileName adjusts the suggestion.
 * Remembered state keeps three things in step: inputText holds the plain string,
 * textFieldValueState holds the field value with its cursor, and isErrorChar with errorStr drives
 * the red message line. Confirm either flags an empty name, passes the name to onClick and then
 * dismisses, or reports a clash found by ifHaveFileOrFolder.
 */
package com.ralbenex.sheets.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.common.AdvancedGoodTextField
import com.ralbenex.sheets.basic.common.HintComposeWithTextField
import com.ralbenex.sheets.util.MyStringUtils
import com.ralbenex.sheets.util.VerticalSpace
import java.util.regex.Pattern
import org.jetbrains.compose.resources.painterResource
import unnamed.localSheetTheme

/**
 * Tests for one or more characters in the Unicode "Other Symbol" category, which covers most emoji
 * and also marks such as © or arrows. A null argument becomes the string "null" through
 * toString(), so null gives false.
 */
fun containsEmoji(text: String?): Boolean {
    val p = Pattern.compile("\\p{So}+", Pattern.CASE_INSENSITIVE) // 匹配emoji
    val m = p.matcher(text.toString())
    return m.find()
}

/**
 * Takes the same arguments as ReNameDialog except the title. The newfile title is what makes a
 * given sheetTitleList feed the suggested name through uniqueFileName.
 */
@Composable
fun NewFolderDialog(
    folderName: String,
    dialogState: Boolean,
    dismiss: () -> Unit,
    onClick: (String) -> Unit,
    ifHaveFileOrFolder: (isFolder: Boolean, name: String) -> Boolean,
    isTable: Boolean = true, sheetTitleList: ArrayList<String>? = null
) = ReNameDialog(
    Res.string.newfile,
    folderName,
    dialogState,
    dismiss,
    onClick,
    ifHaveFileOrFolder,
    isTable, sheetTitleList
)

@Composable
fun ReNameDialog(
    title: String,
    folderName: String,
    dialogState: Boolean,
    dismiss: () -> Unit,
    onClick: (String) -> Unit,
    ifHaveFileOrFolder: (isFolder: Boolean, name: String) -> Boolean,
    isTable: Boolean = true,
    sheetTitleList: ArrayList<String>? = null,
) {
    if (dialogState) {
        // An empty folderName falls back to the new_folder string. The confirm check still
        // compares against the original folderName, so with an empty original that comparison
        // never matches a non-empty input.
        val name = folderName.ifEmpty {
            Res.string.new_folder
        }
        // The suggested name goes through uniqueFileName only when a title list is given and this is
        // the new-file dialog; otherwise the fallback name is used unchanged.
        val nameGet = sheetTitleList?.let { sheet ->
            if (Res.string.newfile == title)
                MyStringUtils().uniqueFileName(sheet, name)
            else
                name
        } ?: name

        // Seeded only on first composition with nameGet. A later change to folderName while the
        // dialog stays shown does not reset the typed text.
        val inputText = remember {
            mutableStateOf(nameGet)
        }

        val focusRequester = remember {
            FocusRequester()
        }

        val isErrorChar = remember {
            mutableStateOf(false)
        }

        val hasFocus = remember {
            mutableStateOf(false)
        }

        val errorStr = remember {
            mutableStateOf(Res.string.inputstr)
        }

        // The empty onDismissRequest means back presses and taps outside leave the dialog open, so
        // only Cancel and confirm call dismiss. Turning off the platform default width lets the
        // Column's 600dp width take effect.
        Dialog(onDismissRequest = {}, properties = DialogProperties(usePlatformDefaultWidth = false)) {

            // Runs once when the dialog content enters composition and requests focus, so the
            // field gets input without a tap. The hasFocus check skips the request if focus is
            // already there.
            LaunchedEffect(Unit) {
                if (!hasFocus.value) {
                    focusRequester.requestFocus()
                }
            }
            // The cursor starts at the end of the seeded text: "Sheet1" gives TextRange(6), so
            // typing appends rather than inserts at the start.
            val textFieldValueState = remember {
                mutableStateOf(
                    TextFieldValue(
                        inputText.value,
                        TextRange(inputText.value.length)
                    )
                )
            }

            // 弹窗背景
            Column(
                modifier = Modifier.width(600.dp)
                    .padding(start = 54.dp, end = 54.dp)
                    .background(
                        Color.White,
                        RoundedCornerShape(10.dp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                VerticalSpace(16)

                Text(
                    text = title,
                    color = Color(0xDE000000),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                VerticalSpace(16)

                Box(contentAlignment = Alignment.CenterEnd) {
                    AdvancedGoodTextField(
                        textFieldValueState.value,
                        onValueChange = { textEntered ->
                            if (!containsEmoji(MyStringUtils().removeIllegalFileNameChars(textEntered.text))) {
                                isErrorChar.value = false
                                errorStr.value = Res.string.inputstr
                                textFieldValueState.value = textEntered
                                inputText.value = textEntered.text
                            } else {
                                isErrorChar.value = true
                                errorStr.value = Res.string.inputstr_emoji
                                return@AdvancedGoodTextField
                            }
                        },

                        Modifier.focusRequester(focusRequester)
                            .onFocusChanged { hasFocus.value = it.isFocused }
                            .fillMaxWidth()
                            .height(46.dp)
                            .padding(start = 14.dp, end = 14.dp),
                        HintComposeWithTextField.Companion.createTextHintCompose(""),
                        maxLines = 1,
                        fontSize = 14.sp,
                        fontColor = Color.Black,
                        verticalAlignment = Alignment.CenterVertically,
                        placeholder = {
                            if (inputText.value.isEmpty()) {
                                Text(
                                    text = Res.string.submit_hint,
                                    color = Color(0xFFACACAC),
                                    fontSize = 14.sp
                                )
                            }
                        },
                        insets = 16.dp
                    )

                    Box(modifier = Modifier.height(30.dp).padding(end = 30.dp), contentAlignment = Alignment.Center) {
                        // The clear icon appears only for two or more characters: "ab" shows it
                        // and "a" does not. Tapping it resets both text states so the field and
                        // inputText agree, and the cursor returns to the start.
                        if (inputText.value.length > 1) {
                            Image(
                                painterResource("icon_clear.xml"),
                                "clear",
                                modifier = Modifier.clickable(onClick = {
                                    inputText.value = ""
                                    textFieldValueState.value = TextFieldValue("")
                                })
                                    .height(18.dp).width(18.dp)
                            )
                        }
                    }
                }

                VerticalSpace(8.dp)

                // errorStr decides which message appears: inputstr, inputstr_emoji, or one of the
                // clash messages chosen on confirm.
                if (isErrorChar.value) {
                    Text(
                        text = errorStr.value,
                        color = Color.Red,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }

                VerticalSpace(8.dp)

                Row(
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Cancel empties inputText and then calls dismiss without calling onClick.
                    Text(
                        text = Res.string.canncel,
                        modifier = Modifier.weight(1.0f)
                            .clickable(onClick = {
                                inputText.value = ""
                                dismiss()
                            }),
                        color = Color(0xDE000000),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )

                    Text(
                        text = Res.string.over,
                        modifier = Modifier.weight(1.0f)
                            .clickable(onClick = {
                                val text = inputText.value
                                if (text.isEmpty()) {
                                    // An empty name reuses the general inputstr message rather
                                    // than a separate one.
                                    isErrorChar.value = true
                                    errorStr.value = Res.string.inputstr
                                } else if (text == folderName || !ifHaveFileOrFolder(isTable, text)) {
                                    // Reached when the name is unchanged or ifHaveFileOrFolder
                                    // reports no clash. A clash keeps the dialog open and says so.
                                    isErrorChar.value = false
                                    // onClick receives the name before dismiss runs, so the caller
                                    // has the new name by the time it closes the dialog.
                                    onClick(text)
                                    dismiss()
                                } else {
                                    isErrorChar.value = true
                                    // The same isTable flag is passed as the isFolder argument to
                                    // ifHaveFileOrFolder. Here it picks folder_exist when true and
                                    // file_exist when false.
                                    errorStr.value = if (isTable) Res.string.folder_exist else Res.string.file_exist
                                }
                            }),
                        color = if (inputText.value.isNotEmpty()) Color(0xFF0197FF) else localSheetTheme.current.colors.icon,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )

                }
            }
        }
    }
}
