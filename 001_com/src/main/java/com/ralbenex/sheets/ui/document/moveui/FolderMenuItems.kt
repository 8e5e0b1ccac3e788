/*
 * Builds the More menu for a tapped item by picking the folder or file action list from the item's
 * type and emitting one dropdown entry per action. Each click goes to MoreMenuItemClick, which
 * closes the menu and then moves the item or raises the rename or delete flag.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralbenex.sheets.basic.bean.TemplatesBean
import com.ralbenex.sheets.ui.document.Documents

/**
 * 点击文件夹打开更多操作弹窗的列表项
 * @param templatesBean 文件夹数据
 * @param dataChange 移动数据文件操作
 * @param moreDialogFlag 更多操作弹窗标记
 * @param renameDialogFlag 重命名弹窗标记
 * @param sureDeleteDialogFlag 删除提醒弹窗标记
 */
@Composable
fun ColumnScope.FolderMenuItems(
        templatesBean: TemplatesBean,
        dataChange: (TemplatesBean) -> Unit,
        moreDialogFlag: MutableState<Boolean>,
        renameDialogFlag: MutableState<Boolean>,
        sureDeleteDialogFlag: MutableState<Boolean>,
) {
    // TYPE_FOLDER selects Documents.folderDataList; any other type gets fileDataList.
    val newData = if (templatesBean.type == TemplatesBean.TYPE_FOLDER) Documents.folderDataList else Documents.fileDataList
    // Passing the whole list lets DropdownItemText compare each entry with the last one.
    newData.forEach { item ->
        DropdownMenuItem(
            onClick = MoreMenuItemClick(item, dataChange, templatesBean, moreDialogFlag, renameDialogFlag, sureDeleteDialogFlag),
            content = { DropdownItemText(item, newData) }
        )
    }
}
