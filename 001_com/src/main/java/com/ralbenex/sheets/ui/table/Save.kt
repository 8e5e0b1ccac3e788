/*
 * Offers two ways to save a workbook: a native AWT save dialog and an in-app dialog. The AWT
 * dialog lists names ending in xlsx and hands the chosen path to a save callback. In the in-app
 * dialog, SaveLocal holds the current folder path as state and passes it to a header and a content
 * pane. The header checks the typed name before passing it on. The content lists that folder's
 * documents and lets the user go into a folder or back to its parent, which rewrites the path and
 * starts a new query. Top-level fields throttle the success toast across calls.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.bean.TemplatesBean
import com.ralbenex.sheets.basic.common.AdvancedGoodTextField
import com.ralbenex.sheets.basic.common.HintComposeWithTextField
import com.ralbenex.sheets.commonSubFix
import com.ralbenex.sheets.getRootPath
import com.ralbenex.sheets.theme.themeGradient
import com.ralbenex.sheets.ui.custom.CustText
import com.ralbenex.sheets.ui.dialog.NewFolderDialog
import com.ralbenex.sheets.ui.dialog.containsEmoji
import com.ralbenex.sheets.ui.document.DocumentScreenModel
import com.ralbenex.sheets.util.FileUtils
import com.ralbenex.sheets.util.MyStringUtils
import com.ralbenex.sheets.util.ToastUtil

import java.awt.FileDialog
import java.io.File
import java.io.FilenameFilter
import java.util.Locale
import java.util.regex.Pattern

import kotlinx.coroutines.delay

import unnamed.getAppConfig
import unnamed.LocalAppWindow
import unnamed.localSheetTheme

/**
 * Minimum gap in milliseconds between two success toasts shown by SaveAwt.
 */
const val totalTime = 1500L

/**
 * Time of the latest successful save; top-level mutable state that only SaveAwt writes.
 */
var currentTime: Long = 0L

/**
 * Time of the last save that showed a toast; with finalTime at 10000, a save at 11000 has a gap of
 * 1000, not above 1500, so no toast, while one at 11600 shows it and moves finalTime to 11600.
 */
var finalTime: Long = 0L

@Composable
fun SaveAwt(filename: String, save: (String?)  -> Boolean) {
    val fileTypes = listOf("xlsx")
    // A SAVE-mode FileDialog owned by the current app window; making a modal AWT dialog visible
    // blocks until the user picks a file or cancels.
    val dialog = FileDialog(LocalAppWindow.current, "保存", FileDialog.SAVE)
    // Preset the suggested name shown in the dialog.
    dialog.file = filename
    // A name passes if its lowercased form ends with any entry of fileTypes, so "Book.XLSX" is
    // listed as well as "book.xlsx".
    dialog.filenameFilter = FilenameFilter { _, name ->
        // 文件名转换为小写
        val lowerCaseName = name.lowercase(Locale.getDefault())
        // 检查文件扩展名是否在允许列表中
        fileTypes.any { fileType -> lowerCaseName.endsWith(fileType) }
    }
    dialog.isVisible = true
    // A cancel leaves files empty; it becomes null, so the callback receives a null path instead
    // of an indexing failure.
    val files = dialog.files.ifEmpty { null }
    // save answers whether the chosen file was written; a cancel or a failed export shows no success.
    if (save.invoke(files?.firstOrNull()?.path)) {
        currentTime = System.currentTimeMillis()
        // Strictly greater than: the first success after start has finalTime 0, so the gap is the
        // whole epoch time and the toast always shows.
        if (currentTime - finalTime > totalTime) {
            finalTime = currentTime
            ToastUtil.showToast(Res.string.workbook_save_success)
        }
    }
}

@Composable
fun SaveLocal(
    fileName: String,
    folderPath: String,
    documentScreenModel: DocumentScreenModel,
    onClose: () -> Unit,
    onSave: (String, String) -> Unit
) {
    // The dismiss request does nothing, so the dialog only goes away when the caller reacts to
    // onClose from the header's cancel text.
    Dialog(onDismissRequest = {

    }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        // An empty folderPath falls back to getRootPath(); the state is remembered, so folder
        // navigation survives recomposition.
        val queryPath =
            remember { mutableStateOf(folderPath.isEmpty().let { if (it) getRootPath() else folderPath }) }
        // remember keeps only the first fileName; the reassignment below changes this local copy
        // only and is redone on every recomposition.
        var name = remember { fileName }

        // File-type documents are queried again on each recomposition of the dialog content.
        val documentList = documentScreenModel.queryType(TemplatesBean.TYPE_FILE)
        val sheetList = arrayListOf<String>()
        documentList.forEach {
            if (getAppConfig().isLanguageEn()) {
                sheetList.add("" + it.fileName_en)
            } else {
                sheetList.add("" + it.fileName)
            }
        }
        // With existing names, the suggested name goes through uniqueFileName against them; with
        // none, it is kept as given.
        if (sheetList.isNotEmpty()) {
            name = MyStringUtils().uniqueFileName(
                sheetList , MyStringUtils().removeFirstEmptyStr(name)
            )
        }
        Column(
            modifier = Modifier.background(Color.White, RoundedCornerShape(20.dp))
                .size(500.dp, 600.dp)
        ) {
            // The header gets a callback built from onSave and the path state object itself rather
            // than its current value.
            SaveLocalHeader(name, documentScreenModel, onClose, SaveLocalSaveToQueryPath(onSave, queryPath))
            Spacer(
                modifier = Modifier.height(10.dp).fillMaxWidth()
                    .background(localSheetTheme.current.colors.borderGray)
            )
            // Navigation from the content rewrites queryPath, which recomposes this dialog and
            // restarts the content's query.
            SaveLocalContent(queryPath.value, documentScreenModel) {
                queryPath.value = it
            }
        }
    }
}

@Composable
private fun SaveLocalHeader(
    fileName: String, documentScreenModel: DocumentScreenModel, onClose: () -> Unit, onSave: (String) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    // The cursor starts after the last character of the initial name; the state is remembered
    // once, so a later fileName does not reset the text.
    val textFieldValueState = remember {
        mutableStateOf(TextFieldValue(fileName, TextRange(fileName.length)))
    }
    // Keyed on Unit, so focus is requested once per entry into composition, after a 500 ms delay.
    LaunchedEffect(Unit) {
        delay(500)
        focusRequester.requestFocus()
    }

    val isErrorChar = remember {
        mutableStateOf(false)
    }
    val isInputFous = remember {
        mutableStateOf(false)
    }
    val errorStr = remember {
        mutableStateOf(Res.string.inputstr)
    }

    Column(modifier = Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(20.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = Res.string.canncel,
                fontSize = 14.sp,
                modifier = Modifier.clickable { onClose.invoke() }
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = Res.string.save,
                fontSize = 14.sp,
                color = localSheetTheme.current.colors.themeColor,
                modifier = Modifier.clickable {
                    // Checks run in order: empty, illegal characters, length, then an existing
                    // name; the first failure sets errorStr and shows it, and onSave runs only
                    // when all pass.
                    if (textFieldValueState.value.text.isNotEmpty()) {
                        val regEx = "[*|'：!！”“’:\\\\\"\\[\\]<>/?？]|\n|\r|\t/：*？'/”'/'/<>｜｜"
                        // The pattern is compiled on each click; find() rejects the name on the
                        // first match anywhere in the text.
                        val matcher = Pattern.compile(regEx).matcher(textFieldValueState.value.text)
                        val symbolIllegal = matcher.find()
                        if (symbolIllegal) {
                            errorStr.value = Res.string.inputstr
                            isErrorChar.value = true
                            return@clickable
                        }


                        // The 55-character limit is checked on the processed text, in line with
                        // the limit applied while typing.
                        if (MyStringUtils().removeFirstEmptyStr(textFieldValueState.value.text).length <= 55) {
                            val documents = documentScreenModel.queryByFileNameExcludeRecycle(
                                MyStringUtils().removeFirstEmptyStr(textFieldValueState.value.text), TemplatesBean.TYPE_FILE
                            )
                            // Any matching document blocks the save with file_exist; the name is
                            // not changed to make it unique here.
                            if (documents.isNotEmpty()) {
                                errorStr.value = Res.string.file_exist
                                isErrorChar.value = true
                            } else {
                                onSave.invoke(MyStringUtils().removeFirstEmptyStr(textFieldValueState.value.text))
                            }
                        } else {
                            errorStr.value = Res.string.dot55leng
                            isErrorChar.value = true
                        }
                    } else {
                        errorStr.value = Res.string.input_isnot_null
                        isErrorChar.value = true
                    }
                }
            )
        }

        Text(text = Res.string.file_name, fontSize = 14.sp, color = localSheetTheme.current.colors.titleColor)
        Row(verticalAlignment = Alignment.Bottom, modifier = Modifier.fillMaxWidth()) {
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                AdvancedGoodTextField(
                    value = textFieldValueState.value,
                    onValueChange =  {

                        if (containsEmoji(it.text)) {
                            errorStr.value = Res.string.inputstr_emoji
                            isErrorChar.value = true
                            return@AdvancedGoodTextField
                        }

                        if (it.text.length <= 55) {
                            // Assigned twice: first the full new value with its selection, then a
                            // copy holding the processed text with that same selection.
                            textFieldValueState.value = it
                            textFieldValueState.value = textFieldValueState.value.copy(
                                text = MyStringUtils().removeFirstEmptyStr(it.text)
                            )
                        } else {
                            errorStr.value = Res.string.dot55leng
                            isErrorChar.value = true
                        }

                    },
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .onFocusChanged {
                            // Tracks focus in isInputFous; nothing else in this function reads it.
                            isInputFous.value = it.isFocused
                        }
                        .fillMaxWidth()
                        .height(46.dp)
                        .padding(start = 14.dp, end = 14.dp),
                    hint = HintComposeWithTextField.createTextHintCompose(""),
                    maxLines = 1,
                    fontSize = 14.sp,
                    fontColor = Color.Black,
                    verticalAlignment = Alignment.CenterVertically,
                    rightSlotContent =  {
                        if (textFieldValueState.value.text.length > 1) {
                            // The clear icon appears only when the text has more than one
                            // character, so a one-character name has no clear button.
                            Image(
                                painter = painterResource("icon_clear.xml"),
                                contentDescription = Res.string.cell_clear,
                                modifier = Modifier.clickable {
                                    // Clearing resets the text and cursor but leaves any shown
                                    // error in place.
                                    textFieldValueState.value = TextFieldValue("", TextRange(0))
                                }.height(18.dp).width(18.dp),
                            )
                        }
                    },
                    insets = 16.dp,
                )
            }

            Text(
                text = commonSubFix, fontSize = 14.sp, color = localSheetTheme.current.colors.titleColor
            )
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            // Nothing here sets isErrorChar back to false, so a message stays visible until a
            // later failure replaces it.
            if (isErrorChar.value) {
                Text(
                    text = errorStr.value,
                    fontSize = 12.sp,
                    color = Color.Red,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}


@Composable
private fun SaveLocalContent(
    queryPath: String, documentScreenModel: DocumentScreenModel, onChangePath: (String) -> Unit
) {

    val newFolderDialogFlag = remember {
        mutableStateOf(
            false
        )
    }


    // Re-runs the query whenever queryPath changes; the grid below reads the results from
    // documentScreenModel.documents.
    LaunchedEffect(queryPath) {
        documentScreenModel.queryAllDocument(1, queryPath, true)
    }


    Column(modifier = Modifier.fillMaxSize().padding(10.dp)) {
        // Back moves to the parent of the current path.
        Bar(queryPath, onBack = {
            onChangePath.invoke(File(queryPath).parent)
        })
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // Re-sorted on every recomposition, most recently edited first.
                val sorted = documentScreenModel.documents.sortedWith(TemplateEditTimeComparator())
                // Each cell delegates to SaveLocalContentItem with the sorted list, the navigation
                // callback, the current path and the cell index.
                items(sorted.size) { SaveLocalContentItem(sorted, onChangePath, queryPath)(this, it) }
            }

            // 根目录下显示新建文件夹按钮
            if (queryPath == getRootPath()) {
                // The new-folder button is drawn only at the root path, pinned to the bottom
                // centre on top of the grid.
                CustText(
                    tx = Res.string.newfile,
                    color = Color.White,
                    fontSize = 14,
                    modifier = Modifier.background(
                        Brush.linearGradient(themeGradient),
                        shape = RoundedCornerShape(26.dp)
                    ).width(200.dp).height(50.dp).align(Alignment.BottomCenter)
                ) {
                    newFolderDialogFlag.value = true
                }
            }
        }
    }

    // 新建文件夹
    NewFolderDialog(
        folderName = "",
        dialogState = newFolderDialogFlag.value,
        dismiss = { newFolderDialogFlag.value = false },
        onClick = {
            documentScreenModel.insertFolder(it)
        },
        ifHaveFileOrFolder = { isDir, str ->
            documentScreenModel.ifHaveFileOrFolder(isDir, str)
        },
        sheetTitleList = FileUtils.getAllFolderList(null).map { it.name } as ArrayList<String>
    )
}

@Composable
private fun Bar(dstName: String, onBack: () -> Unit) {
    // The last path segment is recomputed only when dstName changes; a path ending in "/Reports"
    // shows "Reports".
    val folderName = remember(dstName) { File(dstName).name }
    Row(
        modifier = Modifier.fillMaxWidth().height(40.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        // At the root path there is no back arrow and no folder name; elsewhere the label gets "/"
        // and the current folder name appended.
        if (dstName == getRootPath()) {
            Text(
                text = "${Res.string.saveto}${Res.string.document}",
                fontSize = 14.sp, color = localSheetTheme.current.colors.titleColor
            )
        } else {
            Image(
                painter = painterResource("arrow_back.xml"),
                contentDescription = null, modifier = Modifier.clickable {
                    onBack()
                },

                )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = "${Res.string.saveto}${Res.string.document}/$folderName",
                fontSize = 14.sp
            )
        }
    }
}
