/*
 * Fills a dropdown menu column with one entry per label. It uses the folder label list when the
 * template's type is TYPE_FOLDER, and the file label list otherwise. Each entry's click handler is
 * a MenuItemClick, which closes the menu through flagDelegate and then raises the move, rename or
 * delete state. Each label is drawn by MenuItemLabel against the same list.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralbenex.sheets.basic.bean.TemplatesBean

/**
 * MenuColumnContent（中文说明）：按模板类型（1 为文件夹）列出下拉菜单项。
 */
internal class MenuColumnContent(
    private val templatesBean: TemplatesBean,
    private val flagDelegate: MutableState<Boolean>,
    private val onMoveFlagChange: (Boolean) -> Unit,
    private val onShowMoveToFolderUIChange: (Boolean) -> Unit,
    private val renameDialogFlagDelegate: MutableState<Boolean>,
    private val sureDeleteDialogFlagDelegate: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val newData = if (templatesBean.type == TemplatesBean.TYPE_FOLDER) {
            Documents.folderDataList
        } else {
            Documents.fileDataList
        }
        newData.forEach { item ->
            DropdownMenuItem(
                onClick = remember(
                    flagDelegate,
                    item,
                    onMoveFlagChange,
                    onShowMoveToFolderUIChange,
                    renameDialogFlagDelegate,
                    sureDeleteDialogFlagDelegate,
                ) {
                    MenuItemClick(
                        item,
                        onMoveFlagChange,
                        onShowMoveToFolderUIChange,
                        flagDelegate,
                        renameDialogFlagDelegate,
                        sureDeleteDialogFlagDelegate,
                    )
                },
                content = { MenuItemLabel(item, newData)(this) },
            )
        }
    }
}
