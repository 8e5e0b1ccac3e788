/*
 * Shows a modal folder browser that serves two purposes: picking a destination when moving a
 * document, and browsing a folder's contents. FileMoveToFolderView queries the documents of
 * newFolderPath, or of bean's own path when newFolderPath is null, once per opening. FolderBody
 * shows them in a two-column grid and ButtonBar sits underneath. Tapping a folder in the grid
 * stores it and opens a nested FileMoveView above this panel. ButtonBar either moves bean into
 * newFolderPath or, outside move mode, navigates to SheetGenerator with bean's path. isMoveOperate
 * switches the grid's corner overlays, the top bar's cancel button and the bottom button between
 * these two modes.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import cafe.adriel.voyager.navigator.LocalNavigator

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.bean.TemplatesBean
import com.ralbenex.sheets.theme.themeGradient
import com.ralbenex.sheets.ui.custom.CustText
import com.ralbenex.sheets.ui.custom.TxTopBar
import com.ralbenex.sheets.ui.dialog.ReNameDialog
import com.ralbenex.sheets.ui.dialog.SureDeleteDialog
import com.ralbenex.sheets.ui.document.DocumentActionIntent
import com.ralbenex.sheets.ui.document.DocumentScreenModel
import com.ralbenex.sheets.ui.generator.SheetGenerator
import com.ralbenex.sheets.util.FileUtils
import com.ralbenex.sheets.util.ToastUtil
import com.ralbenex.sheets.util.VerticalSpace

import java.io.File

import unnamed.getAppConfig

/**
 * In move mode bean is the document being moved and newFolderPath is the destination whose
 * contents are listed. Outside move mode bean's path is what gets listed and what is handed to
 * SheetGenerator.
 */
@Composable
fun FileMoveToFolderView(
    bean: TemplatesBean,
    newFolderPath: TemplatesBean?,
    isMoveOperate: Boolean,
    state: Boolean,
    documentScreenModel: DocumentScreenModel,
    onDismiss: () -> Unit,
    onDismissToMain: (() -> Unit)? = null,
) {
    // Nothing is composed while state is false, so the remembered list and selection are thrown
    // away on close and rebuilt with a fresh query the next time the dialog opens.
    if (state) {
        val floderPath = bean.filePath
        // remember has no keys, so the query runs once per opening and is not repeated if bean or
        // newFolderPath change while the dialog stays shown.
        val myDataList: List<TemplatesBean> = remember {
            documentScreenModel.queryCurrentFolderDocuments(
                0,
                newFolderPath?.filePath ?: bean.filePath,
                false
            )
        }
        // Holds the folder last tapped in the grid; it starts as an empty TemplatesBean and only
        // matters once dataChange has set it and shown the nested view.
        val selectMoveFileBean: MutableState<TemplatesBean> = remember {
            mutableStateOf(TemplatesBean())
        }
        // Set true by the grid's dataChange and false by the nested view's close callback below.
        var ifShowMoveToFolderUi by remember { mutableStateOf(false) }
        // onDismissRequest does nothing, so back presses and taps outside don't close the dialog;
        // it goes away only when the caller turns state off after onBack, onClose or a finished
        // move.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
            )
        ) {
            // usePlatformDefaultWidth = false lifts the platform's dialog width limit, so the
            // fixed 450 by 600 dp panel size is honoured.
            Column(
                modifier = Modifier
                    .width(450.dp)
                    .height(600.dp)
                    .background(Color.White, RoundedCornerShape(10.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title names the destination folder when one is given, otherwise bean itself.
                // The cancel control appears only in move mode. Back maps to onDismiss, while
                // close maps to onDismissToMain.
                TxTopBar(
                    title = newFolderPath?.fileName ?: bean.fileName,
                    isShowCancel = isMoveOperate,
                    onBack = { onDismiss.invoke() },
                    onClose = {
                        onDismissToMain?.invoke()
                    }
                )
                VerticalSpace(5.dp)
                // weight(1f) lets the grid take the height left after the top bar and ButtonBar.
                // The grid shows the list with the most recent edit first, while ButtonBar
                // receives the unsorted list.
                FolderBody(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 0.dp,
                            end = 16.dp
                        )
                        .fillMaxWidth()
                        .weight(1f),
                    mlist = myDataList.sortedByDescending { it.editTimeMillis },
                    bean = bean,
                    documentScreenModel = documentScreenModel,
                    isMoveOperate = isMoveOperate,
                    ifHaveFileOrFolder = { isFolder: Boolean, name: String ->
                        documentScreenModel.ifHaveFileOrFolder(isFolder, name)
                    },
                    dataChange = {
                        selectMoveFileBean.value = it
                        ifShowMoveToFolderUi = true
                    },
                    onDismissToMain = {}
                )
                // onDismissToMain is forwarded so a successful move can close the whole chain back
                // to the main screen.
                ButtonBar(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 0.dp,
                            end = 16.dp
                        )
                        .fillMaxWidth(),
                    floderPath = floderPath,
                    mlist = myDataList,
                    bean = bean,
                    documentScreenModel = documentScreenModel,
                    isMoveOperate = isMoveOperate,
                    newFolderPath = newFolderPath,
                    onDismissToMain = {
                        onDismissToMain?.invoke()
                    }
                )
            }
            // 在当前弹窗内打开选中的子文件夹
            FileMoveView(
                selectMoveFileBean.value,
                ifShowMoveToFolderUi,
                documentScreenModel,
                false
            ) {
                // Closing the nested view hides it. Outside move mode it also closes everything back
                // to main, so this folder view never stays on screen with a stale list after a move.
                ifShowMoveToFolderUi = false
                if (!isMoveOperate) {
                    onDismissToMain?.invoke()
                }
            }
        }
    }
}

/**
 * Two-column grid of documents and folders. A tap on a folder cover passes it to dataChange; a tap
 * on a table cover opens the table (outside move mode).
 */
@Composable
fun FolderBody(
    modifier: Modifier,
    mlist: List<TemplatesBean>?,
    bean: TemplatesBean,
    documentScreenModel: DocumentScreenModel,
    isMoveOperate: Boolean,
    ifHaveFileOrFolder: (isFolder: Boolean, name: String) -> Boolean,
    dataChange: (bean: TemplatesBean)-> Unit,
    onDismissToMain: () -> Unit
) {
    // The navigator can be null outside a Navigator; it is only passed on to OpenTableOnClick for
    // table taps.
    val navigator = LocalNavigator.current
    // One rename dialog and one delete dialog serve the whole grid. Both act on whichever item
    // selectBean holds when they are confirmed.
    val renameDialogFlag = remember { mutableStateOf(false) }
    val sureDeleteDialogFlag = remember { mutableStateOf(false) }
    val selectBean: MutableState<TemplatesBean> = remember {
        mutableStateOf(TemplatesBean())
    }
    // Confirming sends DocumentDelete for the currently selected item, not for any particular grid
    // cell.
    SureDeleteDialog(
        dialogState = sureDeleteDialogFlag.value,
        isHaveFile = false,
        dismiss = { sureDeleteDialogFlag.value = false },
        onClick = { documentScreenModel.onDocumentActionIntent(DocumentActionIntent.DocumentDelete(selectBean.value)) }
    )
    // On confirm the dialog flag is cleared first, then DocumentRename is sent with the typed
    // text. sheetTitleList holds the names of every file from FileUtils.getAllFileList(file =
    // null), and ifHaveFileOrFolder comes from the caller's model.
    ReNameDialog(
        title = Res.string.renamefile,
        folderName = if (getAppConfig().isLanguageEn()) selectBean.value.fileName else selectBean.value.fileName,
        dialogState = renameDialogFlag.value,
        dismiss = { renameDialogFlag.value = false },
        onClick = { value: String ->
            renameDialogFlag.value = false
            documentScreenModel.onDocumentActionIntent(DocumentActionIntent.DocumentRename(selectBean.value, "${value}"))
        },
        ifHaveFileOrFolder = ifHaveFileOrFolder,
        isTable = selectBean.value.type == TemplatesBean.TYPE_FOLDER,
        sheetTitleList = FileUtils.getAllFileList(file = null).map {
            it.name
        } as ArrayList<String>
    )
    if (mlist != null) {
        // Fixed two columns, with 24 dp between rows and 15 dp between columns.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Items are placed by position without a key, so each remembered menu flag belongs to
            // a grid slot and every slot has its own dropdown state.
            items(mlist) { item ->
                val moreDialogFlag = remember { mutableStateOf(false) }
                Column {
                    // A folder tap goes to dataChange, which opens the nested view in the parent.
                    // Any other type builds the OpenTableOnClick handler and invokes it
                    // immediately.
                    Box(
                        modifier = Modifier
                            .height(144.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .clickable {
                                // 文件夹在移动界面内打开
                                if (item.type == TemplatesBean.TYPE_FOLDER) {
                                    dataChange(item)
                                } else OpenTableOnClick(isMoveOperate, navigator, item, bean)()
                            }
                    ) {
                        // A long-click selection, matched by filePath, takes priority and shows
                        // its check mark in either mode.
                        if (selectBean.value.isSelectLongClick && item.filePath == selectBean.value.filePath) {
                            Image(
                                painter = painterResource("icon_select_yes.xml"),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(alignment = Alignment.TopEnd)
                                    .padding(end = 8.dp, top = 8.dp)
                                    .size(24.dp)
                            )
                        } else if (!isMoveOperate) {
                            // Outside move mode the corner shows either a check mark for items
                            // whose ifSelected is set or the more button with its menu. In move
                            // mode nothing is drawn here unless the long-click mark above applies.
                            Box(
                                modifier = Modifier
                                    .align(alignment = Alignment.TopEnd)
                                    .size(24.dp)
                            ) {
                                if (item.ifSelected) {
                                    Image(
                                        painter = painterResource("icon_select_yes.xml"),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(end = 8.dp, top = 8.dp)
                                            .size(24.dp)
                                    )
                                } else {
                                    Image(
                                        painter = painterResource("icon_file_cover_more.xml"),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(end = 8.dp, top = 8.dp)
                                            .size(24.dp)
                                            // selectBean is set as the menu opens, so the rename
                                            // and delete dialogs it triggers target this item.
                                            .clickable(onClick = SelectBeanAndShowMore(selectBean, item, moreDialogFlag)))
                                    // The menu's entries get the same flags the shared dialogs
                                    // read, so any rename or delete they raise acts on the item
                                    // that SelectBeanAndShowMore stored.
                                    DropdownMenu(moreDialogFlag.value, CloseMoreDialog(moreDialogFlag)) {
                                        FolderMenuItems(item, dataChange, moreDialogFlag, renameDialogFlag, sureDeleteDialogFlag)
                                    }

                                }
                            }
                        }
                    }
                    VerticalSpace(8.dp)
                    // Both language branches pass fileName unchanged.
                    CustText(
                        tx = if (getAppConfig().isLanguageEn()) item.fileName else item.fileName,
                        color = Color(0xFF333333),
                        fontSize = 12
                    )

                    VerticalSpace(4.dp)
                    // The count line appears only when fileType equals the string "folder", a
                    // separate check from the type comparison the tap handler uses. The number
                    // comes from filesCount while the plural test uses files.size. In English,
                    // files.size 3 with filesCount 3 gives "3 files" and files.size 1 gives "1
                    // file"; other languages always use "file".
                    if (item.fileType == "folder") {
                        CustText(
                            tx = "${item.filesCount} ${
                                if (getAppConfig().isLanguageEn()) {
                                    if (item.files.size >= 2) {
                                        "files"
                                    } else {
                                        "file"
                                    }
                                } else {
                                    "file"
                                }
                            }",
                            color = Color(0xFF999999),
                            fontSize = 12
                        )

                    }
                }
            }
        }
    }
}

/**
 * Bottom action row: a "move here" button in move mode, otherwise a button that opens
 * SheetGenerator for bean's folder.
 */
@Composable
fun ButtonBar(
    modifier: Modifier,
    floderPath: String?,
    mlist: List<TemplatesBean>?,
    bean: TemplatesBean,
    documentScreenModel: DocumentScreenModel,
    isMoveOperate: Boolean,
    newFolderPath: TemplatesBean?,
    onDismissToMain: () -> Unit
) {
    val navigator = LocalNavigator.current
    var coverDialogFlag by remember { mutableStateOf(false) }
    // These spacers are emitted into the caller's Column, giving 10 dp above the row and 17 dp
    // below it.
    VerticalSpace(10.dp)
    Row(
        modifier = modifier
            .height(40.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The move button does nothing when newFolderPath is null or its filePath is empty.
        if (isMoveOperate) {
            CustText(
                tx = Res.string.movehere,
                color = Color.White,
                fontSize = 14,
                modifier = Modifier
                    .background(Brush.linearGradient(themeGradient), RoundedCornerShape(26.dp))
                    .width(164.dp)
                    .fillMaxHeight(),
                onClick = {
                    if (newFolderPath != null) {
                        // newFolderPath是已选的文件将要移动到的文件路径
                        if (newFolderPath.filePath.length > 0) {
                            // The check compares bean's parent directory with the destination,
                            // case-sensitively. For example, bean at /a/b/x with destination /a/c
                            // gives true, while destination /a/b gives false because bean already
                            // lives there.
                            val isShowToast: Boolean =
                                !File(bean.filePath).parentFile.path
                                    .equals(newFolderPath.filePath, false)
                            // onDocumentActionIntent returns whether the move succeeded, and only
                            // a true result leads to the toasts and closing below.
                            if (documentScreenModel.onDocumentActionIntent(
                                    DocumentActionIntent.DocumentMovement(
                                        bean,
                                        newFolderPath.filePath
                                    )
                                )
                            ) {
                                // A successful move to a different folder shows move_over. A
                                // "move" into bean's own parent still counts as success but shows
                                // no_move.
                                if (isShowToast) {
                                    ToastUtil.showToast(Res.string.move_over)
                                } else {
                                    ToastUtil.showToast(Res.string.no_move)
                                }

                                // The dialog chain closes only after success; on failure it stays
                                // open with move_error so another destination can be picked.
                                onDismissToMain()
                            } else {
                                ToastUtil.showToast(Res.string.move_error)
                            }
                        }
                    }
                }
            )
        } else {
            // Outside move mode this 64 by 41 dp gradient pill replaces the move button.
            Box(
                modifier = Modifier
                    .height(41.dp)
                    .width(64.dp)
                    .background(
                        Brush.linearGradient(themeGradient), RoundedCornerShape
                            (24.5.dp)
                    )
                    .clickable {
                        // folderPath is set on the SheetGenerator object before replace, so it
                        // already holds bean's path when that screen is shown. replace swaps out
                        // the current screen, so going back doesn't return here. With no navigator
                        // only the path is set.
                        SheetGenerator.folderPath = "${bean.filePath}"
                        navigator?.replace(SheetGenerator)
                    },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource("icon_document_yes.xml"),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                )
            }
        }
    }
    VerticalSpace(17.dp)
}
