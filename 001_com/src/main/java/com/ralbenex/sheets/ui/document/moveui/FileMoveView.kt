/*
 * Shows a full-page dialog for moving one document: it loads the document list when opened, shows
 * it in a two-column grid, and lets the user open a folder as the move target, create a new
 * folder, or move the document to the root folder. FileMoveView owns the dialog state. Body
 * reports a folder click through a callback, which stores that folder and shows
 * FileMoveToFolderView over the page. ButtonBar reports a created folder the same way after asking
 * for the list to reload. Its move button closes the whole dialog only when the move succeeds.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.bean.TemplatesBean
import com.ralbenex.sheets.getRootPath
import com.ralbenex.sheets.theme.themeGradient
import com.ralbenex.sheets.ui.custom.CustText
import com.ralbenex.sheets.ui.custom.TxTopBar
import com.ralbenex.sheets.ui.dialog.NewFolderDialog
import com.ralbenex.sheets.ui.document.DocumentActionIntent
import com.ralbenex.sheets.ui.document.DocumentScreenModel
import com.ralbenex.sheets.util.FileUtils
import com.ralbenex.sheets.util.ToastUtil
import com.ralbenex.sheets.util.HorizontalSpace
import com.ralbenex.sheets.util.VerticalSpace

import io.kamel.image.KamelImage
import io.kamel.image.asyncPainterResource
import java.io.File

@Composable
fun FileMoveView(bean: TemplatesBean, state: Boolean, documentScreenModel: DocumentScreenModel, isChangeDocuments: Boolean, onDismiss: () -> Unit) {
    // These are kept outside the state check, so they survive while the dialog is hidden. They
    // decide whether the nested folder view is shown and which folder it opens.
    val ifShowMoveUi = remember { mutableStateOf(false) }
    val selectMoveFileBean = remember { mutableStateOf(TemplatesBean()) }
    // The list below is remembered inside this branch, so it is dropped when state turns false.
    // LaunchedEffect(Unit) then loads it afresh each time the dialog opens again.
    if (state) {
        val myDataList = remember { mutableStateListOf<TemplatesBean>() }
        LaunchedEffect(Unit) {
            myDataList.addAll(documentScreenModel.queryAllDocument(1, "", false))
        }
        /*相当于Dialog中一个层级的页面*/
        Dialog(
            onDismissRequest = { },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // onDismissRequest is empty above, so back presses and outside taps do nothing, and
            // only the top bar's close button ends the dialog. The platform default width is
            // turned off so this fixed 450 by 600 dp page sets the size.
            Column(modifier = Modifier
                .width(450.dp)
                .height(600.dp)
                .background(Color.White, shape = RoundedCornerShape(10.dp))) {
                /*相当于添加一个标题栏*/
                TxTopBar(Res.string.document, true, onClose = {
                    onDismiss.invoke()
                })
                /*添加一个空白*/
                VerticalSpace(10.dp)
                // Body takes the leftover height through weight(1f), so the button bar below keeps
                // its own height at the bottom of the page.
                Body(myDataList, Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .fillMaxWidth()
                    .weight(1f), bean, documentScreenModel) {
                    // Only folder clicks reach this callback. The clicked folder becomes the
                    // target that the nested view opens.
                    selectMoveFileBean.value = it
                    ifShowMoveUi.value = true
                }
                // After a folder is created, the list is queried again so the new folder appears
                // (in documents too when isChangeDocuments), and the new folder opens as the target.
                ButtonBar(Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .fillMaxWidth(), documentScreenModel, bean, changeShowDataList = {
                    myDataList.clear()
                    myDataList.addAll(documentScreenModel.queryAllDocument(1, "", isChangeDocuments))
                    if (it != null) {
                        selectMoveFileBean.value = it
                        ifShowMoveUi.value = true
                    }
                }, onDismiss)
            }
            // Placed inside the dialog content so it draws over this page. onDismiss hides only the
            // nested view and returns here; onDismissToMain closes both levels.
            FileMoveToFolderView(bean = bean,
                newFolderPath = selectMoveFileBean.value,
                isMoveOperate = true,
                state = ifShowMoveUi.value,
                documentScreenModel = documentScreenModel,
                onDismiss = {
                    ifShowMoveUi.value = false
                },
                onDismissToMain = {
                    ifShowMoveUi.value = false
                    onDismiss.invoke()
                })
        }
    }
}

/**
 * 中央列表
 */
@Composable
fun Body(myDataList: List<TemplatesBean>, modifier: Modifier, bean: TemplatesBean, documentScreenModel: DocumentScreenModel, onSelectChange: (TemplatesBean) -> Unit) {
    val selectBean = remember { mutableStateOf(TemplatesBean()) }
    // Two fixed columns are used, and each entry is either a folder tile or a file card.
    LazyVerticalGrid(columns = GridCells.Fixed(2), modifier = modifier, verticalArrangement = Arrangement.spacedBy(24.dp), horizontalArrangement = Arrangement.spacedBy(15.dp),) {
        // The list is sorted again on each recomposition, newest first: createTime values 100,
        // 300, 200 give the order 300, 200, 100.
        items(myDataList.sortedByDescending { it.createTime }) { item ->
            if (item.isFolder) {
                // Folder clicks are the only path to onSelectChange, so file cards never report a
                // selection.
                FolderFileItem(item) {
                    onSelectChange(item)
                }
            } else {
                // This state is held per grid slot. A click on a file card flips it, and the only
                // visible effect is the elevation: 16 dp when on and 0 dp when off.
                val expand = remember { mutableStateOf(false) }
                Card(backgroundColor = Color.White, shape = RoundedCornerShape(10.dp), modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth()
                    .height(280.dp)
                    .toggleable(expand.value, onValueChange = {
                        expand.value = it
                    }), elevation = if (expand.value) {
                    16.dp
                } else {
                    0.dp
                }) {
                    Column(modifier = Modifier.padding(10.dp), verticalArrangement = Arrangement.SpaceBetween) {
                        // The thumbnail is loaded asynchronously from the file at imagePath. It is
                        // cropped to fill the height left after the name row.
                        KamelImage(asyncPainterResource(File(item.imagePath)), null, Modifier.weight(1f), contentScale = ContentScale.Crop)
                        VerticalSpace(10.dp)
                        Row(modifier = Modifier.fillMaxWidth().height(16.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Bottom) {
                            Column {
                                CustText(item.fileName, Color.Black, 14, modifier = Modifier.width(150.dp))
                                // createTime is a long that FileTime.longTimeToStringTime turns
                                // into display text.
                                CustText(FileTime.longTimeToStringTime(item.createTime), Color(0xFFBCBCBC), 12)
                            }

                            Spacer(Modifier.width(10.dp))
                        }
                    }

                }
            }
        }
    }
}

/**
 * 底部按钮栏
 */
@Composable
private fun ButtonBar(modifier: Modifier, documentScreenModel: DocumentScreenModel, bean: TemplatesBean, changeShowDataList: (TemplatesBean?) -> Unit, onDismiss: () -> Unit) {
    val coverDialogFlag = remember { mutableStateOf(false) }
    SideEffect {
    }
    VerticalSpace(10.dp)
    Row(modifier = modifier.height(40.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
        val newFolderDialogFlag = remember { mutableStateOf(false) }
        // The dialog checks new names against documentScreenModel.ifHaveFileOrFolder and the names
        // of the folders returned by FileUtils.getAllFolderList(null). A confirmed name is created
        // through insertFolder, and its result, which may be null, goes to changeShowDataList.
        // That callback reloads the list and opens the new folder only when the result is not
        // null.
        NewFolderDialog("", newFolderDialogFlag.value, dismiss = {
            newFolderDialogFlag.value = false
        }, onClick = { content ->
            changeShowDataList.invoke(documentScreenModel.insertFolder(content, null, true))
        }, documentScreenModel::ifHaveFileOrFolder, sheetTitleList = FileUtils.getAllFolderList(null).map { it.name } as ArrayList<String>)
        // This button only opens the new-folder dialog; the folder is created in the dialog's
        // onClick.
        CustText(Res.string.newfile, Color(0xFF0197FF), 14, modifier = Modifier
            .background(Color.White, RoundedCornerShape(26.dp))
            .border(1.5.dp, Color(0xFF0197FF), RoundedCornerShape(26.dp))
            .width(200.dp)
            .fillMaxHeight(), onClick = {
            newFolderDialogFlag.value = true
        })
        HorizontalSpace(15.dp)
        // The move target is always getRootPath(). isShowToast is read from the file's parent
        // folder before the move intent runs. For example, a file directly under the root has a
        // parent path equal to getRootPath(), so it gets the no_move toast, and any other file
        // gets move_over. A successful move closes the whole view through onDismiss; on failure
        // the error toast shows and the dialog stays open.
        CustText(Res.string.movehere, Color.White, 14, modifier = Modifier
            .background(Brush.linearGradient(themeGradient), shape = RoundedCornerShape(26.dp))
            .width(200.dp)
            .fillMaxHeight(), onClick = {
            val isShowToast = File(bean.filePath).parentFile.path != getRootPath()
            if (documentScreenModel.onDocumentActionIntent(DocumentActionIntent.DocumentMovement(bean, getRootPath()))) {
                if (isShowToast) {
                    ToastUtil.showToast(Res.string.move_over)
                } else {
                    ToastUtil.showToast(Res.string.no_move)
                }
                onDismiss.invoke()
            } else {
                ToastUtil.showToast(Res.string.move_error)
            }
        })
    }
    VerticalSpace(17.dp)
}

/**
 * A folder of the move picker: its icon and name; a click picks it.
 */
@Composable
private fun FolderFileItem(item: TemplatesBean, onClick: () -> Unit) {
    // Both the whole column and the name text call onClick, so a tap on either one picks the
    // folder.
    Column(Modifier.clickable(onClick = onClick)) {
        FileMoveViewBodyItem(item)()
        CustText(item.fileName, Color.Black, 14, onClick = onClick)
    }
}
